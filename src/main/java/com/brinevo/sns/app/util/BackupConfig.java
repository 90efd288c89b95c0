/*
 * Marks a contact sync as a restore (true) or a backup (false); it cannot change.
 */
package com.brinevo.sns.app.util;

/**
 * 正在进行的通讯录同步: 是备份还是恢复
 */
public final class BackupConfig {
	public final boolean restore;

	public BackupConfig(boolean restore) {
		this.restore = restore;
	}
}
