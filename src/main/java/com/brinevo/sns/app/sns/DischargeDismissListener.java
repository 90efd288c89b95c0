/*
 * Closes the discharge settings screen when its dialog is dismissed while the activity's loading
 * flag is still set. Otherwise the dismissal has no further effect.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

/**
 * 对话框关闭监听器
 * 
 */
final class DischargeDismissListener implements
		DialogInterface.OnDismissListener {

	private DischargeSettingsActivity activity;

    /**
     * 构造函数
     */
	DischargeDismissListener(DischargeSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if(activity.loading) {
			activity.finish();
		}
	}
}
