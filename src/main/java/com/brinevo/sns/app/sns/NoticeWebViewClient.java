/*
 * Keeps link navigation inside the given WebView. Each requested URL is loaded into the same view,
 * and returning true stops the system from handling it elsewhere.
 */
package com.brinevo.sns.app.sns;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class NoticeWebViewClient extends WebViewClient {
	
	private SysNoticeWebView webViewActivity;
	
	NoticeWebViewClient(SysNoticeWebView webViewActivity) {
		
		this.webViewActivity = webViewActivity;
		
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		
		view.loadUrl(url);
		
		return true;
		
	}
	
}
