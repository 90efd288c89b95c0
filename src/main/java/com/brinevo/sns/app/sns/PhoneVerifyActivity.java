/*
 * Sends and checks an SMS code for the phone already stored in a PersonalInfo passed in under
 * "personal", and registers itself with MaxApplication when created. The get-code button starts a
 * PhoneRequestTask and a PhoneVerifyTimer. The OK button checks the entered code's format and
 * starts a PortraitRequest with phone, code and bindType. Cancel opens CitySocialFriendActivity
 * and finishes. Request results come back through a PhoneVerifyHandler bound to this activity.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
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
import alvoVan.max.data.PersonalInfo;
import alvoVan.max.request.PhoneRequestTask;
import alvoVan.max.request.PortraitRequest;

import alvoVan.max.project.im.MaxApplication;

public class PhoneVerifyActivity extends Activity implements OnClickListener {
	private String phone;
	private String code;
	/** 原绑定手机邮箱信息 **/
	private TextView infoNowText;
	/** 验证码发送处 **/
	Button getCodeButton;
	/** 验证码过期时间 **/
	TextView expireTimeText;
	/** 验证码验证码未见填写或过期等情况 **/
	boolean codeExpired;
	/** 人及个人信息 **/
	PersonalInfo personalInfo;
	/** 验证码输入框 */
	private EditText codeInput;
	/** 确定按钮 */
	private Button okButton;
	/** 取消按钮 */
	private Button cancelButton;
	/** 发送目标参数，1 绑定手机，2 更改绑定手机 */
	private String bindType;
	/** 计时器 */
	PhoneVerifyTimer countDownTimer;
	/** 进度框 */
	CustomDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// 不显示系统标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_verify_layout);
		MaxApplication.getInstance().addActivity(this);
		// 1 读取个人信息数据
		Bundle bundle = getIntent().getExtras();
		personalInfo = (PersonalInfo) bundle.getSerializable("personal");
		/** 2 发送目标参数，1 绑定手机，2 更改绑定手机 **/
		if ("0".equals(personalInfo.isBindingPhone)) {
			// Same rule as in binding: isBindingPhone "0" gives bindType "1", and any other value
			// gives "2".
			this.bindType = "1";
		} else {
			this.bindType = "2";
		}
		// 3 根据界面需求将提交按钮隐藏
		findViewById(R.id.btn_submit).setVisibility(View.GONE);
		/** 4 原绑定信息初始化 **/
		this.infoNowText = (TextView) findViewById(R.id.me_verify_tv_infoNow);
		// 5 读取手机信息及显示原绑定手机提醒
		if ("".equals(personalInfo.phone)) {
			// With no stored phone the top line is hidden and the phone field is left unset; the
			// get-code button then only shows a toast.
			findViewById(R.id.me_verify_llayout_topLine)
				.setVisibility(View.GONE);
		}
		else {
			findViewById(R.id.me_verify_llayout_topLine)
				.setVisibility(View.VISIBLE);
			// 1 显示原绑定手机
			phone = personalInfo.phone;
			infoNowText.setText("您的手机号码：" + phone);
		}

		/** 6 信息编辑框初始化 **/
		this.codeInput = (EditText) findViewById(R.id.me_verify_et_verifyCode);
		/** 7 按钮资源初始化 **/
		this.getCodeButton = (Button) findViewById(R.id.me_verify_btn_getVrifyCode);
		this.okButton = (Button) findViewById(R.id.me_verify_btn_ok);
		this.okButton.setText("确认");
		this.cancelButton = (Button) findViewById(R.id.me_verify_btn_cancel);
		this.cancelButton.setText("取消");
		/** 8 设置标题 */
		TextView title = (TextView) findViewById(R.id.me_fillfull_title_tv_titleName);
		title.setText("手机绑定");
		findViewById(R.id.me_fillful_title_tv_right).setVisibility(View.GONE);
		/** 9手机或邮箱重绑定过期信息 **/
		this.expireTimeText = (TextView) findViewById(R.id.me_verify_tv_expireTime);
		/** 10 绑定监听 **/
		getCodeButton.setOnClickListener(this);
		this.okButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);
	}

	/**
	 * 按钮点击监听
	 * 
	 * @Description 1. 发送验证码 2.取消业务 3. 确认业务
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		/** 1验证码发送按钮 */
		case R.id.me_verify_btn_getVrifyCode:
			// A running timer is cancelled even when the phone is empty and no new timer starts.
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			// 1 手机为空情况
			if ("".equals(personalInfo.phone)) {
				Toast.makeText(PhoneVerifyActivity.this, "您还没有填写手机信息",
					Toast.LENGTH_SHORT).show();
			}
			// 2 手机不为空情况
			else {
				// 增加重新获取,并更新界面
				this.getCodeButton.setText("重新获取验证码");
				/** 2 获取验证码 */
				// 发送手机验证码请求
				PhoneRequestTask prt = new PhoneRequestTask(handler,
						personalInfo.phone, this.bindType);					
				// The code is requested for personalInfo.phone, since this screen has no phone
				// input.
				new Thread(prt).start();
				/** 5 计时器时间 **/
				// 显示过期
				this.expireTimeText.setVisibility(View.VISIBLE);
				// codeExpired is cleared for the new code, but the OK branch below does not read
				// it.
				codeExpired = false;
				// 获取验证码可点击性
				getCodeButton.setClickable(false);
				countDownTimer = new PhoneVerifyTimer(this);
				countDownTimer.start();
			}
			break;
		/** 2确定按钮 */
		// 1 对输入的信息进行判断
		case R.id.me_verify_btn_ok:
			this.code = this.codeInput.getText().toString();
			boolean ready = true;
			if (codeInput.getText().equals("")) {
				Toast.makeText(PhoneVerifyActivity.this, "请输入验证码",
					Toast.LENGTH_SHORT).show();
				ready = false;
			}
			// 3 验证码格式检测
			else {
				String pattern = "[a-zA-Z0-9]*";
				String content = codeInput.getText().toString();
				// The pattern also accepts an empty string, so an empty code passes here and is
				// caught by the else-if below.
				if (!content.matches(pattern)) {
					ToastHelper toast=new ToastHelper(this,"验证码输入有误，请核对后再次输入");
					codeInput.setText("");
					ready = false;
				}
			}
			if (ready == false) {
				// When the format check failed, this second toast follows the one shown above.
				Toast.makeText(PhoneVerifyActivity.this, "验证码错误",
					Toast.LENGTH_SHORT).show();
			}
			// 2-2 验证码输入检测
			else if ("".equals(this.codeInput.getText().toString())) {
				ToastHelper toast=new ToastHelper(this,"请填写验证码");	
				ready = false;
			}
			/** 3 验证通过时提交 */
			if (ready) {
				// Only a non-empty code of letters and digits reaches this request.
				progressDialog = DialogFactory.createMessageDialog(
					PhoneVerifyActivity.this, false, "正在处理...");
				PortraitRequest imageTask = new PortraitRequest(handler,
						personalInfo.phone, this.code, this.bindType);					
				new Thread(imageTask).start();
			}
			break;
		/** 3邮箱或电话取消处理 */
		case R.id.me_verify_btn_cancel:
			/** 1 跳转到城市交友界面 */
			AccountSession.switchActivity(this, CitySocialFriendActivity.class,
				null);
			/** 2 消除本界面 */
			finish();
			break;
		}
	}

	/** 子线程返回 */
	private Handler handler = new PhoneVerifyHandler(this);
}
