/*
 * Shows the user's email and lets them request a verification code and submit it. onCreate reads
 * the PersonalInfo passed under personal and derives type from isBindingEmail. The get-code button
 * sends a MessageListRequest with the email and that type and starts a VerifyCodeCountDownTimer.
 * The confirm button checks the typed code and sends a VersionCheckRequest with email, code and
 * type. Both requests run on their own threads and report to handler, and cancel opens
 * CitySocialFriendActivity and closes this screen.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.MessageListRequest;
import alvoVan.max.request.VersionCheckRequest;
import alvoVan.max.data.PersonalInfo;

public class EmailVerifyActivity extends Activity implements View.OnClickListener
{
	private Button okButton;
	private Button cancelButton;
	
	private String email;
	private TextView hintView;//提示
	Button getCodeButton;//获取验证码按钮
	private TextView emailInfoView;//显示邮箱
	private String verifyCode;//文本验证码
	private EditText verifyInput;//验证码输入框
	private PersonalInfo user;
	VerifyCodeCountDownTimer countdownTimer;
	boolean canResend = false;//能否重新获取验证码
	private String type;
	private Button submitButton;
	TextView expireView;
	
	private Handler handler = new EmailVerifyHandler(this);
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.me_verify_btn_getVrifyCode:
			{
				// A running countdown is cancelled first, so a repeated click does not leave an
				// older timer going alongside the new one.
				if (countdownTimer != null)
				{
					countdownTimer.cancel();
				}
				
				// The code is only requested once an email is known.
				if (!"".equals(user.email))
				{
					MessageListRequest request = new MessageListRequest(handler, 
							user.email, type);
					Thread t = new Thread(request);
					t.start();
					// While a new code is pending, the expiry hint is shown, the button stops
					// taking clicks and canResend is cleared; the countdown starts right after the
					// request thread.
					this.expireView.setVisibility(View.VISIBLE);
					this.getCodeButton.setClickable(false);
					canResend = false;
					countdownTimer = (VerifyCodeCountDownTimer)
							new VerifyCodeCountDownTimer(
							EmailVerifyActivity.this).start();
				}
				else
				{
					Toast.makeText(this, "请输入新邮箱", Toast.LENGTH_SHORT)
					     .show();
				}	
				
				break;
			}
			case R.id.btn_submit:
				new ToastHelper(this, "发送验证邮件,还没做");
				break;
				
			case R.id.me_verify_btn_ok:
			{	
				boolean regexSuccess = true;
				boolean inputSuccess = true;
				// The code is read before validation. A code made only of letters and digits, such
				// as ab12, passes; an empty entry or one like ab-1 shows a toast and clears the
				// field.
				verifyCode = verifyInput.getText().toString();
				
				if (verifyInput.getText().toString().equals(""))
				{
					inputSuccess = false;
					new ToastHelper(this, "请先填写验证码");
					verifyInput.setText("");
				}
				else if (!verifyInput.getText().toString().matches("[a-zA-Z0-9]*"))
				{
					inputSuccess = false;
					new ToastHelper(this, "验证码输入有误，请核对后再次输入");
					verifyInput.setText("");
				}
				
				// Any failed check adds a second toast and stops the request from being sent.
				if (!inputSuccess)
				{			
					Toast.makeText(EmailVerifyActivity.this, "验证码错误",
							Toast.LENGTH_SHORT).show();
					regexSuccess = false;
				}
				else if ("".equals(verifyInput.getText().toString()))
				{
					new ToastHelper(this, "请填写验证码");
					regexSuccess = false;
				}
				
				if (regexSuccess)
				{
					// A processing dialog is shown while VersionCheckRequest runs with the email,
					// the typed code and type.
					loadingDialog = DialogFactory.createMessageDialog(this,
							false, "正在处理...");
					
					VersionCheckRequest request = new VersionCheckRequest(
							handler, user.email, verifyCode, type);
					Thread t = new Thread(request);
					t.start();
				}
				
				break;
			}
			case R.id.me_verify_btn_cancel:
			{		
				// Opens CitySocialFriendActivity with no extras and finishes this activity, so
				// back does not return here.
				AccountSession.switchActivity(EmailVerifyActivity.this,
						CitySocialFriendActivity.class, null);	
				finish();
				break;
			}
		}
	}
	CustomDialog loadingDialog;
	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_verify_layout);
		
		MaxApplication.getInstance().addActivity(this);
		
		// getExtras must be non-null and hold a PersonalInfo under personal, because both requests
		// read user.email.
		user = (PersonalInfo) this.getIntent().getExtras().getSerializable("personal");
		// An unbound email ("0") sends type "1" and any other value sends "2"; both code requests carry
		// this type.
		if ("0".equals(user.isBindingEmail))
		{
			type = "1";
		}
		else
		{
			type = "2";
		}
			
		this.findViewById(R.id.me_verify_llayout_table1).setVisibility(View.GONE);

		submitButton = (Button) findViewById(R.id.btn_submit);
		emailInfoView = (TextView) findViewById(R.id.me_verify_tv_infoNow);
		hintView = (TextView) findViewById(R.id.me_verify_tv_hint);
		hintView.setText("登录您填写的邮箱，查收验证邮件，点击验证链接完成绑哦 ！！\n"
				+ "首次邮箱验证将会获得100金币！");
		// With no email, the top line that shows the address is hidden and email stays null.
		if ("".equals(user.email))
		{
			findViewById(R.id.me_verify_llayout_topLine).setVisibility(View.GONE);
		}
		else
		{
			findViewById(R.id.me_verify_llayout_topLine).setVisibility(View.VISIBLE);
			email = user.email;
			emailInfoView.setText("您的邮箱：" + email);
		}
		
		verifyInput = (EditText) findViewById(R.id.me_verify_et_verifyCode);
		getCodeButton = (Button) findViewById(R.id.me_verify_btn_getVrifyCode);
		okButton = (Button) findViewById(R.id.me_verify_btn_ok);
		cancelButton = (Button) findViewById(R.id.me_verify_btn_cancel);
		okButton.setText("确认");
		cancelButton.setText("取消");
		
		((TextView)(findViewById(R.id.me_fillfull_title_tv_titleName))).
		    setText("邮箱绑定");
		findViewById(R.id.me_fillful_title_tv_right).setVisibility(View.GONE);
		expireView = (TextView) findViewById(R.id.me_verify_tv_expireTime);	
		
		// All four buttons share onClick, which switches on the view id.
		getCodeButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
};
