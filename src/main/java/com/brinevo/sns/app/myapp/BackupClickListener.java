/*
 * Handles the backup screen's clicks: back finishes the activity, the backup and restore rows
 * start a contacts sync, and cancel dismisses the progress dialog.
 */
package com.brinevo.sns.app.myapp;

import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.util.BackupConfig;

import alvoVan.max.task.ContactsSync;

/**
 * 返回; 备份或恢复 (显示进度对话框后开始同步); 关闭进度对话框
 */
final class BackupClickListener implements View.OnClickListener {
	private final ContactsBackUpApp activity;

	BackupClickListener(ContactsBackUpApp activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_but:
			activity.finish();
			break;
		case R.id.backup_layout:
			start(false, activity.getString(R.string.backup_prompt));
			break;
		case R.id.recover_layout:
			start(true, activity.getString(R.string.recover_prompt));
			break;
		case R.id.cancelbtn:
			activity.backupDialog.dismiss();
			break;
		default:
			break;
		}
	}

	private void start(boolean restore, String title) {
		// Set before the thread starts, so BackupHandler can read the restore flag when results
		// arrive on activity.handler.
		activity.backupConfig = new BackupConfig(restore);
		activity.showProgressDialog(title);
		new Thread(new ContactsSync(activity.handler, restore ? ContactsSync.RESTORE : ContactsSync.BACKUP)).start();
	}
}
