/*
 * Handles the profile reply for MeFullfill1Activity. It clears dataLoaded and closes the loading
 * dialog. It then fills the form on success or, while the activity is still open, shows the
 * server's error with retry and cancel choices.
 */
package com.brinevo.sns.app.sns;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;

import alvoVan.max.request2.ProfileRequest3;

final class ProfileHandler extends Handler {
    /**
     * Final and package-visible; the dialog listeners receive this handler rather than the
     * activity.
     */
    final MeFullfill1Activity activity;

    ProfileHandler(MeFullfill1Activity activity) {
        this.activity = activity;
    }

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
            case 4640:
                // Cleared on every reply, so DismissListener will not finish the activity unless
                // the flag is set again later.
                this.activity.dataLoaded = false;
                CustomDialog progressDialog = this.activity.loadingDialog;
                if (progressDialog != null) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
                final ProfileRequest3 task = (ProfileRequest3) msg.obj;
                if (task.isSuccess()) {
                    if (task != null) {
                        activity.fillFormFromInfo(task);
                        return;
                    }
                    return;
                } else if (!this.activity.isFinishing()) {
                    String tips = task.getErrorMessage(task.getResultCode());
                    new AlertDialog.Builder(this.activity)
                            .setTitle("温馨提示")
                            .setMessage("获取个人信息失败，" + tips)
                            .setPositiveButton("重新获取", new FetchDataClickListener2(this))
                            .setNegativeButton("取消", new FinishClickListener(this))
                            .show();
                    return;
                } else {
                    return;
                }
            default:
                return;
		}
	}
}
