/*
 * Shows the find-password-by-phone screen, reusing the set-recommend layout with new title and
 * label text and a visible confirm button in the title bar. A phone number passed in the
 * INPUT_PHONE extra is put into the input field. Confirm, back and result handling live in
 * separate classes that receive this activity, and the back key closes the screen directly.
 */
package com.brinevo.sns.app.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;

/**
*<br/>功能简述:
*<br/>功能详细描述: 通过手机号码找回密码    
*<br/>注意:
*/
public class HBGetPasswordApp extends Activity {
	//form
	Context context;
	EditText recommendInput;

	// 对话框相关
	CustomDialog messageDialog;//消息对话框
	CustomDialog confirmDialog;//确认对话框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acc_setrecommend);
		

		context = this;
		recommendInput = (EditText) findViewById(R.id.recommend_acc);
		
		((TextView) findViewById(R.id.tl_title)).setText("找回密码");
		Button sure = ((Button) findViewById(R.id.tl_RightBtn));
		sure.setVisibility(View.VISIBLE);
		sure.setText("确定");
		sure.setOnClickListener(confirmClickListener);
		findViewById(R.id.tl_back).setOnClickListener(backClickListener);
		((TextView) findViewById(R.id.recom_lable)).setText("请输入您的手机号码");
		// Must run after recommendInput is found, because it writes into that field.
		passOldDataStart();
	}
	//传值给界面
	private void passOldDataStart(){
		Bundle b = getIntent().getExtras();
		// A missing extras bundle or a missing INPUT_PHONE key leaves the field with the layout's
		// own content.
		if(b!=null){
			String isOne = b.getString("INPUT_PHONE");
			if(isOne!=null){
				recommendInput.setText(isOne);
			}
		}
	}
	private View.OnClickListener confirmClickListener = new GetPasswordConfirmListener(HBGetPasswordApp.this);
	
	Handler handler = new GetPasswordHandler(HBGetPasswordApp.this);

	//返回
	private View.OnClickListener backClickListener = new GetPasswordBackListener(HBGetPasswordApp.this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes the screen and is consumed; repeats from holding the
		// key, and all other keys, return false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			finish();
			return true;
		}
		return false;
	}
}
