/*
 * Click listener that finishes the SysNoticeWebView activity it holds, whatever view was clicked.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

final class SysNoticeCloseListener implements android.view.View.OnClickListener {
	private SysNoticeWebView webView;
	
	SysNoticeCloseListener(SysNoticeWebView sysNoticeWebView){
		webView=sysNoticeWebView;
	}
	@Override
	public void onClick(View v) {
		webView.finish();
	}

}
