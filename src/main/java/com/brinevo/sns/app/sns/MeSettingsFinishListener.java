/*
 * On dialog dismissal it finishes the MeSettingsActivity only if its needRefresh flag is still
 * set, just like MeSettingsDismissListener.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

final class MeSettingsFinishListener implements DialogInterface.OnDismissListener {
	
	private MeSettingsActivity activity;

	MeSettingsFinishListener(MeSettingsActivity instance) {
		
		this.activity = instance;
	}

	public final void onDismiss(DialogInterface dialog) {
        
		if(this.activity.needRefresh){
			// 结束当前页
			this.activity.finish();
		}

	}

}
