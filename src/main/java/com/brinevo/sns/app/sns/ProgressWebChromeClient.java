/*
 * Drives a ProgressWebView's progress bar from the page's load progress. The bar is hidden at 100;
 * below that it is shown if it was gone and set to the current value.
 */
package com.brinevo.sns.app.sns;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 描述：继承WebChromeClient，并且传入ProgressWebView，
 * 重写onProgressChanged，当前进度不为100时，显示进度条，
 * 否则隐藏进度条
 */
public final class ProgressWebChromeClient extends WebChromeClient {
	
	private ProgressWebView progressWebView;
	
	public ProgressWebChromeClient(ProgressWebView progressWebView) {
		
		this.progressWebView = progressWebView;
		
	}
	
	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		
		// 判断当前网页加载进度
		
		if (newProgress == 100) {
			
			// 加载完成,隐藏进度条
			
			progressWebView.progressBar.setVisibility(View.GONE);
			
		} else {
			
			// 加载未完成
			
			if (progressWebView.progressBar.getVisibility() == View.GONE) {
				
				progressWebView.progressBar.setVisibility(View.VISIBLE);
				
			}
			
			progressWebView.progressBar.setProgress(newProgress);
			
		}
		
		// The superclass call still runs after the bar is updated.
		super.onProgressChanged(view, newProgress);
		
	}
	
}
