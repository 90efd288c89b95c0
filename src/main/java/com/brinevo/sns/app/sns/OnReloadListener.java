/*
 * Single-method callback for reloading data, implemented by the city social refresh listener.
 */
package com.brinevo.sns.app.sns;

/**
 * 刷新数据监听器
 */
public interface OnReloadListener {

	void reload();
	
}
