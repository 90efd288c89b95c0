/*
 * When the notice web view starts a download, the URL is handed to the system as an ACTION_VIEW
 * intent so another app can fetch or open it, instead of downloading inside the web view.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

final class SysNoticeDownloadListener implements DownloadListener{
	private SysNoticeWebView webView;
	
	SysNoticeDownloadListener(SysNoticeWebView sysNoticeWebView){
		webView=sysNoticeWebView;
	}
	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		// Only http and https URLs are passed on; null or other schemes are dropped silently.
		if(url!=null&&(url.startsWith("http://")||url.startsWith("https://"))){
        	Intent intent = new Intent("android.intent.action.VIEW",Uri.parse(url));             
        	webView.startActivity(intent);
        }
	}

}
