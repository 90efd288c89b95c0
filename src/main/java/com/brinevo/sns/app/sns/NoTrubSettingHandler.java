/*
 * Handles the permit-status reply with code 4384 on the activity's thread. It stops loading,
 * closes the loading dialog while saveRequested is still false, then shows the returned status as
 * a label and stores it in activity.status. On failure, if the user changed the setting and a save
 * was requested, it offers a retry dialog whose buttons go to ThreadStartClickListener and
 * NoTrubSettingClickListener2.
 */
package com.brinevo.sns.app.sns;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import alvoVan.max.request.PermitStatusRequest;

final class NoTrubSettingHandler extends Handler {
	final NoTrubSettingActivity activity;

	NoTrubSettingHandler(NoTrubSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// The first status that arrives dismisses the loading dialog shown in onCreate.
		case 4384:// 设置不要打扰
			NoTrubSettingActivity.stopLoading(activity);
			if (!activity.saveRequested) {
				NoTrubSettingActivity.markSaveRequested(activity);
				CustomDialog customDialog = activity.loadingDialog;
				if (customDialog != null)
					try {
						if (customDialog.isShowing())
							customDialog.dismiss();
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
			}
			PermitStatusRequest permitStatusRequest = (PermitStatusRequest) msg.obj;
			if (permitStatusRequest.isSuccess()) {
				activity.status = permitStatusRequest.getPermitStatus();
				// Only values 1, 2 and 3 change the label; any other status is stored but leaves
				// the previous text.
				if (activity.status == 1) {
					activity.pwdModeText.setText("只对好友开放");
					activity.status = 1;
				} else if (activity.status == 2) {
					activity.pwdModeText.setText("全部开放");
					activity.status = 2;
				} else if (activity.status == 3) {
					activity.pwdModeText.setText("请勿打扰");
					activity.status = 3;
				}
			} else
			{
				// A finishing activity gets no dialog, since showing one on a window that is going
				// away can fail.
				if (activity.isFinishing())
					return;
				if (activity.changedByUser && activity.saveRequested) {
					new AlertDialog.Builder(activity)
							.setTitle("温馨提示")
							.setMessage("获取设置失败")
							.setPositiveButton("重新获取",
									new ThreadStartClickListener(this))
							.setNegativeButton("取消",
									new NoTrubSettingClickListener2(this)).show();
				}
			}
			break;
		}
	}
}
