/*
 * Updates the backup screen from messages sent by a ContactsSync run. PROGRESS moves the progress
 * bar, COUNT only refreshes the backed-up count, and any other message ends the run in the dialog
 * with a success or error text.
 */
package com.brinevo.sns.app.myapp;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.brinevo.sns.app.R;

import alvoVan.max.task.ContactsSync;

/**
 * 同步的结果: 备份人数, 进度条 (满格宽 maxCount), 完成或失败的提示
 */
final class BackupHandler extends Handler {
	private final ContactsBackUpApp activity;

	BackupHandler(ContactsBackUpApp activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == ContactsSync.PROGRESS) {
			// arg1 is the number done and arg2 the total, and arg2 > 0 avoids division by zero.
			// For example, if maxCount were 300, then 30 of 120 gives a width of 300 * 30 / 120 =
			// 75.
			if (activity.progressImage != null && msg.arg2 > 0) {
				ViewGroup.LayoutParams params = activity.progressImage.getLayoutParams();
				params.width = ContactsBackUpApp.maxCount * msg.arg1 / msg.arg2;
				activity.progressImage.setLayoutParams(params);
				activity.progressText.setText(msg.arg1 + "/" + msg.arg2);
			}
			return;
		}
		ContactsSync sync = (ContactsSync) msg.obj;
		if (sync.isSuccess()) {
			activity.backupCountText.setText(String.valueOf(sync.getCount()));
		}
		// Stops here for COUNT, or when no dialog was shown, leaving the dialog text untouched.
		if (msg.what == ContactsSync.COUNT || activity.backupDialog == null) {
			return;
		}
		activity.backupProgressLayout.setVisibility(View.GONE);
		activity.finishText.setVisibility(View.VISIBLE);
		if (!sync.isSuccess()) {
			activity.finishText.setText(sync.getErrorMessage(sync.getResultCode()));
		} else if (activity.backupConfig != null && activity.backupConfig.restore) {
			activity.finishText.setText(activity.getString(R.string.recover_done, sync.getRestored()));
		} else {
			activity.finishText.setText(activity.getString(R.string.backup_done, sync.getCount()));
		}
		activity.phoneCountText.setText(String.valueOf(ContactsBackUpApp.getContactCount()));
		activity.cancelButton.setText(R.string.dialog_ok);
	}
}
