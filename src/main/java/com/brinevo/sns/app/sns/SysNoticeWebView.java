/*
 * Shows a notice page in a full-screen web view. The URL and title come from the intent extras
 * sys_notice_url and sys_notice_title. Navigation stays in the view through NoticeWebViewClient,
 * downloads go to SysNoticeDownloadListener, and the back image closes the screen through
 * SysNoticeCloseListener.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevo.sns.app.R;

/** 系统通知Web视图 */
public class SysNoticeWebView extends Activity {

	private TextView titleView;
	private ImageView backButton;
	private ProgressWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sys_notice_webview);

		String url = getIntent().getStringExtra("sys_notice_url");
		String sysNoticeTitle = getIntent().getStringExtra("sys_notice_title");

		webView = (ProgressWebView) findViewById(R.id.sys_notice_webview_content);		//WebView
		backButton = (ImageView) findViewById(R.id.sys_notice_webview_title_goback);	//Web标题栏返回按钮
		backButton.setOnClickListener(new SysNoticeCloseListener(this));
		titleView = (TextView) findViewById(R.id.sys_notice_webview_title_text);  		//Web标题栏标题
		titleView.setText(sysNoticeTitle);
		webView.setWebViewClient(new NoticeWebViewClient(this));
		webView.setDownloadListener(new SysNoticeDownloadListener(this));
		webView.loadUrl(url);

	}

}
