/*
 * Runs the first registration step, where the user enters a phone number or email and a password
 * twice. onCreate builds two hint lines from reward amounts kept in the gift_amount_info
 * preferences and fills the username with the stored phone when one is set. The back and register
 * buttons share one click listener class. The static helpers checkInput and showGiveUpDialog take
 * this activity and use its context and fields, so they work only after onCreate has set them.
 */
package com.brinevo.sns.app.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.dialog.ToastHelper;
import alvoVan.max.db.config.AppConfig;

/**
 *<br/>功能简述:
 *<br/>功能详细描述: 注册第一步：输入用户名，密码
 *<br/>注意:
 */
public class RegisterApp extends Activity {

	//form
	Context context;
	EditText usernameInput;
	EditText passwordInput;
	EditText confirmPasswordInput;
	private TextView hintText1;
	private TextView hintText2;
	private SharedPreferences preferences;
	// 对话框相关
	CustomDialog dialog;//消息对话框

	//顶部按钮
	private Button backButton;
	private Button registerButton;

	//校验用户名（手机号码或邮箱）与两次输入的密码，不合格时提示并返回false
	static boolean checkInput(RegisterApp app, String username, String password, String confirmPassword) {
		if ("".equals(username)) {
			new ToastHelper(app.context, "您输入的号码为空，请重新输入。");
			return false;
		}
		if (username.matches("[0-9]*")) {
			if (username.length() < 11 || username.length() > 16) {
				new ToastHelper(app.context, "您输入的号码不规范，请重新输入。");
				return false;
			}
		} else if (!username.matches("\\b(^['_A-Za-z0-9-]+(\\.['_A-Za-z0-9-]+)*@([A-Za-z0-9-])+(\\.[A-Za-z0-9-]+)*((\\.[A-Za-z0-9]{2,})|(\\.[A-Za-z0-9]{2,}\\.[A-Za-z0-9]{2,}))$)\\b")) {
			new ToastHelper(app.context, "您输入的邮箱格式不正确，请重新输入。");
			return false;
		}
		if ("".equals(password)) {
			new ToastHelper(app.context, "您输入的密码为空，请重新输入。");
			return false;
		}
		if (password.length() < 6 || password.length() > 16) {
			new ToastHelper(app.context, "密码为6-16位的字母或数字，您的密码长度不符合");
			return false;
		}
		// Character.isLetter accepts any Unicode letter, so letters such as Chinese characters
		// pass this loop while spaces and symbols fail it.
		for (int index = 0; index < password.length(); index++) {
			char ch = password.charAt(index);
			if (!Character.isDigit(ch) && !Character.isLetter(ch)) {
				new ToastHelper(app.context, "密码为6-16位的字母或数字，请重新输入");
				return false;
			}
		}
		if (!password.equals(confirmPassword)) {
			new ToastHelper(app.context, "您输入两次密码不同，请重新输入。");
			app.passwordInput.getText().clear();
			app.confirmPasswordInput.getText().clear();
			return false;
		}
		return true;
	}

	//确认是否放弃注册的对话框
	static void showGiveUpDialog(RegisterApp app) {
		// The neutral button confirms leaving and the negative button cancels; both actions are
		// listener classes that receive this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(app.context);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle("提示");
		builder.setMessage("确定要放弃注册吗?");
		builder.setNeutralButton("确定", new RegisterExitListener(app));
		builder.setNegativeButton("取消", new RegisterCancelListener(app));
		builder.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		setContentView(R.layout.register_layout);
		context = this;
		preferences=getSharedPreferences("gift_amount_info",Context.MODE_PRIVATE);
		//初始化Edittext控件
		usernameInput = (EditText) findViewById(R.id.register_username);
		passwordInput = (EditText) findViewById(R.id.register_password);
		confirmPasswordInput = (EditText) findViewById(R.id.register_confirm_pword);
		hintText1=(TextView) findViewById(R.id.register_hint_tv_text1);
		hintText2=(TextView) findViewById(R.id.register_hint_tv_text2);
		if(preferences!=null){
			// A part is added only when its value is neither empty nor 0, and the joining word
			// only when both parts are added: with signupcoin 100 and signupbean 0 the line reads
			// 注册即可获得100金币！, and with both 0 it reads 注册即可获得！.
			StringBuilder hint1=new StringBuilder("注册即可获得");
			if(!"".equals(preferences.getString("signupcoin", ""))&&!"0".equals(preferences.getString("signupcoin", ""))){			
				hint1.append(preferences.getString("signupcoin", "")+"金币");			
			}
			if(!"".equals(preferences.getString("signupcoin", ""))&&!"0".equals(preferences.getString("signupcoin", ""))
					&&!"".equals(preferences.getString("signupbean", ""))&&!"0".equals(preferences.getString("signupbean", ""))){			
				hint1.append("以及");			
			}
			if(!"".equals(preferences.getString("signupbean", ""))&&!"0".equals(preferences.getString("signupbean", ""))){			
				hint1.append(preferences.getString("signupbean", "")+"银豆");			
			}
			hint1.append("！");
			hintText1.setText(hint1.toString());		
			
			// Built the same way from fullfillcoin and fullfillbean, ending with a prompt to go on
			// to the next step.
			StringBuilder hint2=new StringBuilder("填下详细资料可获得");
			if(!"".equals(preferences.getString("fullfillcoin", ""))&&!"0".equals(preferences.getString("fullfillcoin", ""))){			
				hint2.append(preferences.getString("fullfillcoin", "")+"金币");			
			}
			if(!"".equals(preferences.getString("fullfillcoin", ""))&&!"0".equals(preferences.getString("fullfillcoin", ""))
					&&!"".equals(preferences.getString("fullfillbean", ""))&&!"0".equals(preferences.getString("fullfillbean", ""))){			
				hint2.append("以及");			
			}
			if(!"".equals(preferences.getString("fullfillbean", ""))&&!"0".equals(preferences.getString("fullfillbean", ""))){			
				hint2.append(preferences.getString("fullfillbean", "")+"银豆");			
			}
			
			hint2.append("哦！\n请继续下一步完善您的资料");
			hintText2.setText(hint2.toString());
		}
		//初始化按钮并且设置监听器
		backButton = (Button) findViewById(R.id.register_btn_back);
		registerButton = (Button) findViewById(R.id.register_btn_register);
		backButton.setOnClickListener(clickListener);
		registerButton.setOnClickListener(clickListener);

		// 如果手机号码不为空
		if ((AppConfig.getPhone() != null) && !"".equals(AppConfig.getPhone().trim())) {
			usernameInput.setText(AppConfig.getPhone() + "");
		}
	}
	//点击事件监听器
	private View.OnClickListener clickListener = new RegisterClickListener(RegisterApp.this);
	Handler handler = new RegisterHandler(this);

}
