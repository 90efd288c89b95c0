/*
 * Shows the change-password screen: a titled page with a back control, fields for the old
 * password, the new one and its confirmation, and a submit button. Submitting, going back and
 * handling results are done by separate listener and handler classes that each receive this
 * activity. They reach the three fields, the dialog and the handler through this class's
 * package-private fields.
 */
package com.brinevo.sns.app.account;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;

/**
 *<br/>功能简述:修改密码 
 */
public class HBAccUpdatePwdApp extends Activity {
	
	ImageView leftIcon;
	private Button submitButton;
	EditText oldPassword;
	EditText newPassword;
	EditText confirmPassword;

	// 对话框相关
	CustomDialog dialog;//消息对话框
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_setting_modify_password);
		
		TextView title_name = ((TextView) findViewById(R.id.me_innertitle_tv_title));
		title_name.setText("修改密码");
		leftIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);

		//返回
		findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(new UpdatePwdBackClickListener(HBAccUpdatePwdApp.this));

		oldPassword = (EditText) findViewById(R.id.me_setting_modifyPwd_tv_oldPwd);
		newPassword = (EditText) findViewById(R.id.me_setting_modifyPwd_tv_newPwd);
		confirmPassword = (EditText) findViewById(R.id.me_setting_modifyPwd_tv_newPwdConfirm);

		submitButton = (Button) findViewById(R.id.me_setting_modifyPwd_btn_submit);
		submitButton.setOnClickListener(submitClickListener);
	}
	/**
	 * Created during construction, before onCreate runs, so the submit button can be wired to it
	 * there.
	 */
	private View.OnClickListener submitClickListener = new UpdatePwdClickListener(HBAccUpdatePwdApp.this);
	
	Handler handler = new UpdatePwdHandler(this);

}
