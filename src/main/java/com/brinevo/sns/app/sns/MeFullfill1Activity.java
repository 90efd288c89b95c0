/*
 * Lets a signed-in user enter a phone number or an email address as step one of three in
 * completing a profile. onCreate starts a ProfileRequest3 on a worker thread with the activity's
 * handler. fillFormFromInfo then stores the returned PersonalInfo and picks which contact type to
 * ask for, setting emailMode. The Next button and the Enter key run the same checks; once
 * personalInfo is loaded, they write the input into it and pass it under "personal" to
 * MeFullfill2Activity. When the screen was opened from login, leaving takes two presses within
 * three seconds, then marks the profile as not completed and exits the whole application.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request2.ProfileRequest3;
import alvoVan.max.data.PersonalInfo;

import alvoVan.max.project.im.MaxApplication;

public class MeFullfill1Activity extends Activity implements View.OnClickListener 
{
	private PersonalInfo personalInfo;
	private Button cancelButton, nextButton;
	private TextView stepIndicator, hintTitle, hintDetail;
	private EditText contactInput;
	/**
	 * Set to true in onCreate unless the extras say otherwise; decides whether cancel and back
	 * leave the whole app or only this screen.
	 */
	private Boolean fromLogin;
	CustomDialog loadingDialog;
	/**
	 * Starts false in onCreate; only fillFormFromInfo switches it to true.
	 */
	private Boolean emailMode; //true is email, false is phone.
	Boolean dataLoaded;
	Handler handler = new ProfileHandler(this);
	/**
	 * Time of the last unconfirmed leave press; it starts at 0, so the first press can never count
	 * as a confirmation.
	 */
	private long lastBackPressTime;
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.fullfull1_cancel_btn:
			if(fromLogin)
			{
				// A first press only shows a toast and opens the three-second window; a second
				// press inside that window exits.
				if(checkDoubleBackPress())
				{
					// commit writes the flag synchronously, so it is stored before exit is called.
					MaxApplication.getInstance().getSharedPreferences("personal_settings", MODE_PRIVATE).edit().putBoolean("is_info_fullfilled", false).commit();
					MaxApplication.getInstance().exit();
					finish();
				}				
			}
			else
			{
				finish();
			}
			
			break;
		case R.id.fillful1_ok_btn:
			// Checks run in order and only the first failure is reported: empty input, then in
			// phone mode exactly 11 characters that are all digits (12345678901 passes, 1234567890
			// fails on length), then in email mode the address pattern, and last whether the
			// profile has arrived yet.
			if("".equals(contactInput.getText().toString()))
			{
				new ToastHelper(this, "请完善你的信息");
			}
			else if(!emailMode && (contactInput.getText().length() != 11 || !contactInput.getText().toString().matches("[0-9]*")))
			{
				new ToastHelper(this, "请核对你填写的手机号码");
			}
			else if(emailMode && !contactInput.getText().toString().matches("\\b(^['_A-Za-z0-9-]+(\\.['_A-Za-z0-9-]+)*@([A-Za-z0-9-])+(\\.[A-Za-z0-9-]+)*((\\.[A-Za-z0-9]{2,})|(\\.[A-Za-z0-9]{2,}\\.[A-Za-z0-9]{2,}))$)\\b"))
			{
				new ToastHelper(this, "请核对你填写的邮箱");
			}
			else if(personalInfo == null)
			{
				new ToastHelper(this, "正在获取数据...");
			}
			else
			{
				// Only the field matching the current mode is overwritten; the other one keeps the
				// value loaded from the server.
				if(emailMode)
				{
					personalInfo.email = contactInput.getText().toString();
				}
				else
				{
					personalInfo.phone = contactInput.getText().toString();
				}
			
			
				// The next screen reads the profile back from the "personal" key, so both sides
				// must use the same key.
				Bundle b = new Bundle();
				b.putSerializable("personal", personalInfo);
				AccountSession.switchActivity(this, MeFullfill2Activity.class, b);
			}
			break;
		}
	}
	
	private boolean checkDoubleBackPress()
	{
		// Example: a press at t=10000 ms after an unconfirmed one at t=8000 returns true; a press
		// at t=12000 instead re-arms the window and returns false.
		if(System.currentTimeMillis() < this.lastBackPressTime + 3000)
		{
			return true;
		}
		else
		{
			this.lastBackPressTime = System.currentTimeMillis();
			new ToastHelper(this, "再按一次就真的离开了");
			return false;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Returns before registering with the application when not logged in, so the profile
		// request never starts.
		if(!MaxApplication.getInstance().checkLogin((Context) this))
		{
			finish();
			return;
		}
		MaxApplication.getInstance().addActivity(this);
		fromLogin = true;
		Bundle b = this.getIntent().getExtras();
		if(b != null)
		{
			fromLogin = b.getBoolean("isFromLogin",true);
		}
		
		this.getWindow().setFormat(PixelFormat.RGBA_8888); 
		
        // requestWindowFeature has to be called before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_fullfill_1);
		String accountid = AppConfig.getAccount();
		
		emailMode = false;
		// The request runs off the UI thread and reports back through handler; until then
		// personalInfo stays null and Next only shows a waiting toast.
		new Thread(new ProfileRequest3(handler, "accountid:"+accountid)).start();
		this.hintTitle = (TextView)findViewById(R.id.me_fillfull1_hint1);
		this.hintDetail = (TextView)findViewById(R.id.me_fillfull1_hint2);
		TextView titleName = (TextView)findViewById(R.id.me_fillfull_title_tv_titleName);
		stepIndicator = (TextView)findViewById(R.id.me_fillful_title_tv_right);
		titleName.setText("完善联系方式");
		
		this.cancelButton = (Button)findViewById(R.id.fullfull1_cancel_btn);
		this.nextButton = (Button)findViewById(R.id.fillful1_ok_btn);
		this.contactInput = (EditText)findViewById(R.id.me_fillfull1_et_phone);
		stepIndicator.setText("1/3");
		cancelButton.setText(fromLogin ? "狠心离开" :"取消");
		nextButton.setText("下一步");
		cancelButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		dataLoaded = true;
		loadingDialog = DialogFactory.createMessageDialog(this, true, "正在获取数据...");
		loadingDialog.setOnDismissListener(new DismissListener(this));
	}
	/**
	 * Asks for whichever contact is missing. A phone that is set with an empty email switches to
	 * email mode; a set email with an empty phone, or both empty, asks for a phone. When both are
	 * set, the phone is shown and locked if isBindingPhone is "1", and emailMode is left as it
	 * was. A null field counts as filled, since only an empty string equals "".
	 */
	protected final void fillFormFromInfo(ProfileRequest3 pinfo)
	{
		personalInfo  = pinfo.getProfile();
		if(!"".equals(this.personalInfo.phone) && "".equals(this.personalInfo.email))
		{
			this.emailMode = true;
			contactInput.setHint("请输入您的邮箱");
			hintTitle.setText("邮箱是非常重要的联系方式，请你准确填写，完善邮箱后：");
			hintDetail.setText("● 可收到我们优惠活动以及最新动态的相关邮件。\n● 可更好的保护您的账号和密码！");
		}
		else if(!"".equals(this.personalInfo.email) && "".equals(this.personalInfo.phone))
		{
			contactInput.setHint("请输入您的手机号码");
			hintTitle.setText("手机号码是交友必备的联系方式，请你准确填写，完善手机号码后：");
			hintDetail.setText("● 可与你心动的人免费电话热聊！\n● 可接到喜欢你的人打来的热聊电话，接电话\n  还有奖励哦！\n● 可更好的保护您的账号和密码！");
			this.emailMode = false;
		}
		else
		{
			if("".equals(this.personalInfo.phone) && "".equals(this.personalInfo.email) )
			{
				contactInput.setHint("请输入您的手机号码");
				hintTitle.setText("手机号码是交友必备的联系方式，请你准确填写，完善手机号码后：");
				hintDetail.setText("● 可与你心动的人免费电话热聊！\n● 可接到喜欢你的人打来的热聊电话，接电话还有奖励哦！\n● 可更好的保护您的账号和密码！");
				this.emailMode = false;
			}
			else
			{
				contactInput.setText(this.personalInfo.phone);
				if("1".equals(this.personalInfo.isBindingPhone))
				{
					this.contactInput.setEnabled(false);
					hintTitle.setText("您已绑定该手机号码，请继续完善资料");
				}
			}
		}
		
		
	}
	/**
	 * Back is always consumed and behaves like the cancel button; Enter and D-pad centre repeat
	 * the Next checks and then still fall through to the default key handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			if(fromLogin)
			{
				if(checkDoubleBackPress())
				{
					MaxApplication.getInstance().getSharedPreferences("personal_settings", MODE_PRIVATE).edit().putBoolean("is_info_fullfilled", false).commit();
					MaxApplication.getInstance().exit();
					finish();
				}				
			}
			else
			{
				finish();
			}
			return true;
		}
		if(keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
		{
			if("".equals(this.contactInput.getText().toString()))
			{
				new ToastHelper(this, "请完善你的信息");
			}
			else if(!emailMode && (contactInput.getText().length() != 11 || !contactInput.getText().toString().matches("[0-9]*")))
			{
				new ToastHelper(this, "请核对你填写的手机号码");
			}
			else if(emailMode && !contactInput.getText().toString().matches("\\b(^['_A-Za-z0-9-]+(\\.['_A-Za-z0-9-]+)*@([A-Za-z0-9-])+(\\.[A-Za-z0-9-]+)*((\\.[A-Za-z0-9]{2,})|(\\.[A-Za-z0-9]{2,}\\.[A-Za-z0-9]{2,}))$)\\b"))
			{
				new ToastHelper(this, "请核对你填写的邮箱");
			}
			else if(personalInfo == null)
			{
				new ToastHelper(this, "正在获取数据...");
			}
			else
			{
				if(emailMode)
				{
					personalInfo.email = contactInput.getText().toString();
				}
				else
				{
					personalInfo.phone = contactInput.getText().toString();
				}
				Bundle b = new Bundle();
				b.putSerializable("personal", personalInfo);
				AccountSession.switchActivity(this, MeFullfill2Activity.class, b);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
