/*
 * Lets the user bind an email or replace the bound one. onCreate reads the profile and a
 * from-completion flag from the intent extras and hides the verification-code row. It then picks
 * bindType and the title from personalInfo.isBindingEmail. The submit click checks the address,
 * the password and the network, then runs AppStatusRequest on a new thread whose reply reaches
 * MailSettingHandler through handler.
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

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;

import alvoVan.max.data.PersonalInfo;
import alvoVan.max.request.AppStatusRequest;
import alvoVan.max.services.http.NetworkChecker;

/**
 * Binds an email for the first time or changes the bound one, confirmed with the password.
 */
public class MailSettingActivity extends Activity implements View.OnClickListener {

	PersonalInfo personalInfo;
	/** 是否从引导注册页跳转过来 */
	Boolean fromFulfill;
	/**
	 * Set only on a valid submit, so it is null until the first request starts.
	 */
	CustomDialog progressDialog;
	/** "1" binds a first email, "2" changes the bound one. */
	private String bindType;
	private EditText mailInput;
	private EditText passwordInput;
	private Handler handler = new MailSettingHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_setting_modify_mailorphone);

		Bundle bundle = getIntent().getExtras();
		// The intent must carry extras; getExtras returning null would fail here.
		personalInfo = (PersonalInfo) bundle.getSerializable("personal");
		// Defaults to true when the extra is missing.
		fromFulfill = bundle.getBoolean("isfromfullfill", true);

		TextView title = (TextView) findViewById(R.id.me_innertitle_tv_title);
		TextView topText = (TextView) findViewById(R.id.me_setting_modify_mailorphone_tv_topText);
		mailInput = (EditText) findViewById(R.id.me_setting_modify_mailorphone_et_input1);
		passwordInput = (EditText) findViewById(R.id.me_setting_modify_mailorphone_et_input2);
		// No code is sent for an email: the code row and its hints stay hidden.
		findViewById(R.id.me_setting_modify_mailorphone_et_input3).setVisibility(View.GONE);
		findViewById(R.id.me_setting_modify_mailorphone_btn_getVerifyCode).setVisibility(View.GONE);
		findViewById(R.id.me_setting_modify_mailorphone_tv_expireTime).setVisibility(View.GONE);
		findViewById(R.id.me_setting_modify_mailorphone_tv_verifyFirst).setVisibility(View.GONE);

		// Only the exact string "0" counts as unbound; any other value, even null, opens the
		// change mode with the old email shown.
		if ("0".equals(personalInfo.isBindingEmail)) {
			bindType = "1";
			title.setText("绑定邮箱");
			findViewById(R.id.me_setting_modify_mailorphone_llayout_topLine).setVisibility(View.GONE);
			if (!"".equals(personalInfo.email))
				mailInput.setText(personalInfo.email);
		} else {
			bindType = "2";
			title.setText("更改绑定邮箱");
			topText.setText("原绑定邮箱：" + personalInfo.email);
		}
		mailInput.setHint("请输入您要绑定的邮箱");
		findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(new MailSettingBackListener(this));
		((Button) findViewById(R.id.me_setting_modify_mailorphone_btn_submit)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The address is trimmed but the password is taken as typed, so spaces in a password are
		// kept.
		String mail = mailInput.getText().toString().trim();
		String password = passwordInput.getText().toString();
		if (!mail.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
			new ToastHelper(this, "请输入正确的邮箱地址");
		} else if ("".equals(password)) {
			new ToastHelper(this, "请输入您的密码");
		} else if (NetworkChecker.checkNetwork(this) == 0) {
			new ToastHelper(this, "请检查您的网络设置");
		} else {
			progressDialog = DialogFactory.createMessageDialog(this, false, "正在处理...");
			// Passing bindType lets the same request serve a first binding and a change.
			new Thread(new AppStatusRequest(handler, mail, password, bindType)).start();
		}
	}
}
