/*
 * Dismiss listener for a MeSettingsActivity dialog: it finishes the activity only while
 * needRefresh is true, a flag that MeSettingsHandler clears when the profile reply arrives.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

/**
 * 自定义OnDismissListener监听器
 */
final class MeSettingsDismissListener implements DialogInterface.OnDismissListener {
	
	//引用MeSettingsActivity的对象
	private MeSettingsActivity activity;
	
	//有参的构造函数
	MeSettingsDismissListener(MeSettingsActivity instance){
		
		//传递调用该类对象的类对象MeSettingsActivity到该类中
		this.activity=instance;
	}

	public final void onDismiss(DialogInterface dialog) {
        
		if(this.activity.needRefresh){
			// 结束当前页
			this.activity.finish();
		}

		
	}
}
