/*
 * Routes clicks on the software update screen: the back area closes it, first reopening HBMain
 * with an upgrade flag when it came from there, and the right button starts the download from the
 * screen's url.
 */
package com.brinevo.sns.app.sys;

import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.app.HBMain;
import com.brinevo.sns.app.R;
import com.brinevo.sns.app.tools.AccountSession;

/**
 * 
 * <li>文件名称：ClickListener.java</li>
 * <li>文件描述：软件更新页面的监听器</li>
 * <li>内容摘要：点击更新按钮时触发下载更新</li>
 */
final class ClickListener implements View.OnClickListener {
	private HBSysSoftUpdateApp owner;
	ClickListener(HBSysSoftUpdateApp owner){
		this.owner = owner;
	}
	@Override
	public final void onClick(View v) {
		
		switch (v.getId()) { 
		case R.id.me_innertitle_rlayout_leftgoBack:
			if(this.owner.fromMain){
				Bundle params = new Bundle();
				params.putBoolean("isfromUpgrade", true);
				AccountSession.switchActivity(this.owner, HBMain.class, params);
				this.owner.finish();
			}else {
				// Dims the back icon to alpha 100 of 255 before closing.
				owner.leftIcon.setAlpha(100); 
				owner.finish();
			} 
			break;
		case R.id.me_innertitle_btn_btnRight:
				owner.updater.startDownload(owner.url);
			break;
		}
	}
}
