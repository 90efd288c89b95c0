/*
 * Callback for reporting a single integer progress value.
 */
package com.brinevo.sns.app.im;

/**
 * 进度更新接口
 */
public interface ProgressListener {

	void onProgress(int process);
}
