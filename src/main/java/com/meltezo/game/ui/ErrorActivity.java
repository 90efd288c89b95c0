/*
 * Shows an error screen with back, search and retry buttons, every one of which closes the
 * activity, and a short toast announcing that the request failed.
 */
package com.meltezo.game.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.meltezo.game.base.BaseActivity;
import com.meltezo.game.sdk.lib.SoxanResourceMap;
import com.meltezo.game.util.Tools;
import com.meltezo.game.util.UiTools;

public class ErrorActivity extends BaseActivity implements View.OnClickListener{
	private Button btn_back;
	private Button btn_search;
	private Button btn_retry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The title bar is hidden before setContentView, the usual order for window features on
		// Android.
		UiTools.hideTitle(this);
		setContentView(SoxanResourceMap.getLayout_wanke_error());
		btn_back = (Button) findViewById(SoxanResourceMap.getId_btn_back());
		btn_search = (Button) findViewById(SoxanResourceMap.getId_btn_search());
		btn_retry = (Button) findViewById(SoxanResourceMap.getId_btn_retry());
		btn_back.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		btn_retry.setOnClickListener(this);
		
		String errorCode = "请求失败";
		Toast.makeText(this, errorCode, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * All three buttons share this listener, so each of them simply returns to the previous
	 * screen.
	 */
	public void onClick(View v) {
		finish();
	}
	
	/**
	 * Shows a toast only when Tools.isNetWork reports no connection; otherwise it does nothing.
	 */
	private void btnClick(){
		boolean flag = Tools.isNetWork(this);
		if (!flag) {
			Toast.makeText(this, "真糟糕，网络连不上了", Toast.LENGTH_SHORT).show();
		}
	}
}
