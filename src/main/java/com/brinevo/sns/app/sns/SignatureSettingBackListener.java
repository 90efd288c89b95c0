/*
 * Back handler for the signature screen. It dims the title's left icon with setAlpha(100) on the 0
 * to 255 scale, then finishes the activity.
 */
package com.brinevo.sns.app.sns;

import android.view.View;
import android.widget.ImageView;

import com.brinevo.sns.app.R;

/**
 * 签名设置界面返回控件点击监听器
 */
final class SignatureSettingBackListener implements View.OnClickListener {
	
	private SignatureSettingActivity activity;
	
	SignatureSettingBackListener(SignatureSettingActivity activity) {
		
		this.activity = activity;
		
	}
	
	@Override
	public final void onClick(View v) {
		
		ImageView img = ((ImageView) activity.findViewById(R.id.me_innertitle_ivLeft));
		
		img.setAlpha(100);
		
		activity.finish();
		
	}
	
}
