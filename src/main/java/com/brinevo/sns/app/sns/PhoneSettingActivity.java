/*
 * Binds a phone number to the account, or replaces the bound one, using a PersonalInfo passed in
 * under "personal". onCreate picks bindType "1" or "2" from isBindingPhone and shapes the screen
 * to match, including a coin reward hint read from shared preferences. The get-code button checks
 * the network and the number, sends a PhoneRequestTask, starts a CodeCountDownTimer and disables
 * itself. The submit button checks number, password and code, then sends a VersionUpdateRequest.
 * Both requests run on new threads and answer through a PhoneSettingHandler bound to this
 * activity.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;
import alvoVan.max.data.PersonalInfo;
import alvoVan.max.request.PhoneRequestTask;
import alvoVan.max.request.VersionUpdateRequest;
import alvoVan.max.services.http.NetworkChecker;

public class PhoneSettingActivity extends Activity implements OnClickListener {
	private String phone;
	private String password;
	private String verifyCode;
	private String oldPhone;
	PersonalInfo personalInfo;
	private TextView topText;
	/** 提交按钮 */
	private Button submitButton;
	/** 获取验证码按钮 **/
	Button getCodeButton;
	/** 验证码定时器器 **/
	CodeCountDownTimer countDownTimer;
	/** 验证码限时时间 **/
	TextView expireTimeText;
	/** 验证码过期 **/
	boolean codeExpired;
	/** 发送目标参数，1 绑定手机，2 更改绑定手机 */
	private String bindType;
	/** 获取UI修改后的数据 **/
	private EditText phoneInput;
	/** 获取UI修改后的数据 **/
	private EditText passwordInput;

	/** 首次绑定提示 **/
	private TextView verifyFirstText;
	/** 获取UI修改后的数据 **/
	private EditText verifyCodeInput;
	/** 进度框 */
	CustomDialog progressDialog;
	/** 返回 */
	ImageView leftIcon;
	private SharedPreferences prefs;
	/** 是否从引导注册页跳转过来标志 */
	Boolean fromFulfill;

	/**
	 * 创建绑定手机设置
	 * 
	 * @Description 1. 设置layout 2. 初始化成员
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_setting_modify_mailorphone);
		// Mode 0 is MODE_PRIVATE. Only the "phonecoin" entry is read, to decide whether the reward
		// hint appears.
		this.prefs= getSharedPreferences("gift_amount_info", 0);
		fromFulfill = true;
		// 1获取上一级的个人信息
		Bundle bundle = getIntent().getExtras();
		// The intent must carry extras, because "personal" is read without a null check.
		// "isfromfullfill" falls back to true, the same value set just above.
		personalInfo =(PersonalInfo) bundle.getSerializable("personal");
		/**2判断是否从引导注册页跳转过来*/
		this.fromFulfill = bundle.getBoolean("isfromfullfill", true);
		/** 3 判断是否已绑定手机 */
		if ("0".equals(personalInfo.isBindingPhone)) {
			// isBindingPhone "0" means no phone is bound yet and gives bindType "1" (bind). Any
			// other value, including null, gives "2" (change).
			this.bindType = "1";
		} else {
			this.bindType = "2";
		}
		/** 4 初始化UI资源 */
		// 1 获取验证码过期时间可见对象
		this.expireTimeText = (TextView) findViewById(R.id.me_setting_modify_mailorphone_tv_expireTime);
		// 2 获取顶部文本信息
		this.topText = (TextView) findViewById(R.id.me_setting_modify_mailorphone_tv_topText);
		// 3 获取首次验证可见对象
		this.verifyFirstText = (TextView) findViewById(R.id.me_setting_modify_mailorphone_tv_verifyFirst);
		// 4 获取输入手机号
		this.phoneInput = (EditText) findViewById(R.id.me_setting_modify_mailorphone_et_input1);
		// 5 获取输入密码
		this.passwordInput = (EditText) findViewById(R.id.me_setting_modify_mailorphone_et_input2);
		// 6获取输入验证码
		this.verifyCodeInput = (EditText) findViewById(R.id.me_setting_modify_mailorphone_et_input3);
		// 7 获取验证码触发按钮给
		this.getCodeButton = (Button) findViewById(R.id.me_setting_modify_mailorphone_btn_getVerifyCode);
		// 9提交按钮
		this.submitButton = (Button) findViewById(R.id.me_setting_modify_mailorphone_btn_submit);
		// 12 设置标题
		TextView mailAndPhoneTitle = (TextView) findViewById(R.id.me_innertitle_tv_title);
		if ("0".equals(personalInfo.isBindingPhone)) {
			mailAndPhoneTitle.setText("绑定手机");
			// 2 获取短信初次验证金币提示文字信息.若为空或为0则隐藏
			if (!"".equals(this.prefs.getString("phonecoin", ""))
				&& !"0".equals(this.prefs.getString("phonecoin", ""))) {
				// The hint shows only when "phonecoin" is neither missing nor "0". A missing key
				// reads as "" and hides the text.
				this.verifyFirstText.setText("首次绑定手机将获得"
					+ this.prefs.getString("phonecoin", "") + "金币哦");
				} 
			else {
				this.verifyFirstText.setVisibility(View.GONE);
				}
			// 3 初始化手机号,邮箱可能为”“
			if (!"".equals(personalInfo.phone)) {
				phoneInput.setText(personalInfo.phone);
			}
			// 13 隐藏原手机布局文字及分割根线
			findViewById(R.id.me_setting_modify_mailorphone_llayout_topLine)
				.setVisibility(View.GONE);
		} else {
			mailAndPhoneTitle.setText("更改绑定手机");
			// 14 显示原手机布局文字及分割根线
			findViewById(R.id.me_setting_modify_mailorphone_llayout_topLine)
				.setVisibility(View.VISIBLE);
			// 15 隐藏初次验证布局
			this.verifyFirstText.setVisibility(View.GONE);
			// 16 设置以前绑定邮箱或手机
			this.oldPhone = personalInfo.phone;
			// In change mode the current number is kept in oldPhone and shown at the top; the
			// input below is for the new number.
			topText.setText("原绑定手机：" + oldPhone);
		}
		/** 14 返回按钮 */
		View layoutBack = findViewById(R.id.me_innertitle_rlayout_leftgoBack);
		// 增加图片
		this.leftIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);
		// 添加监听事件
		layoutBack.setOnClickListener(new PhoneSettingBackListener(this));
		/** 3 初始化框内显示信息 */
		this.phoneInput.setHint("请输入您要绑定的手机号码");
		/** 6 按键事件增加 */
		// 1 发送手机验证码
		getCodeButton.setOnClickListener(this);
		// 2 提交事件
		submitButton.setOnClickListener(this);
	}

	/**
	 * 按钮基本监听
	 * 
	 * @Description 1. 确定按钮
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 0邮箱或者手机提交按钮 */
		case R.id.me_setting_modify_mailorphone_btn_submit:
			/** 1 对输入的信息进行判断 */
			/** 1-1 初始化输入列表及正则表达式 */
			boolean ready = true;
			// An empty string also matches "[0-9]*", so it is the length test below that rejects
			// an empty number.
			String pattern = "[0-9]*";
			// 1-2获取手机号和密码及验证码
			this.phone = this.phoneInput.getText().toString();
			this.password = this.passwordInput.getText().toString();
			this.verifyCode = this.verifyCodeInput.getText().toString();
			// 1-3手机非空检测
			if ("".endsWith(this.phone)) {
				// "".endsWith(phone) is true only when phone is empty.
				ready = false;
				ToastHelper toast=new ToastHelper(this,"请输入手机号码");
			}

			// 1-4 手机号格式正确性检测,长度有误时不再进行后续检测
			boolean phoneLengthValid = true;
			// An empty number is toasted twice, once above and once here as length 0 < 11, and
			// phoneLengthValid becomes false, so password and code are skipped. A number with
			// letters, such as "138abc", fails the pattern and is toasted in the else branch.
			// phoneLengthValid stays true for it, so the password and code checks still run.
			if (this.phone.matches(pattern)) {
				// 1-4-1 长度不够，提升长度说明
				if (this.phone.length() < 11 || this.phone.length() > 16) {
					// Accepted lengths here are 11 to 16 digits inclusive, while the get-code
					// branch accepts only 11 to 15.
					ToastHelper toast=new ToastHelper(this,"请输入正确的手机号码");
					ready = false;
					phoneLengthValid = false;
				}
			}
			// 1-5 对非数字字符检测
			else {
				ToastHelper toast=new ToastHelper(this,"请输入正确的手机号码");
				ready = false;
			}

			if (phoneLengthValid) {
				// 1-6 密码检测
				if ("".endsWith(this.password)) {
					ToastHelper toast=new ToastHelper(this,"请输入您的密码");
					ready = false;
				}
				// 1-7 验证码过期情况
				else if (codeExpired == true) {
					// While codeExpired is true, submitting is refused even with a code entered.
					// It is cleared each time a new code is requested.
					ToastHelper toast=new ToastHelper(this,"验证码已过期，请重新获取");
					ready = false;
				}
				// 1-8 短信未输入情况
				else if (this.verifyCodeInput.getText().toString().equals("")) {
					ToastHelper toast=new ToastHelper(this,"请先填写验证码");
					this.verifyCodeInput.setText("");
					ready = false;
				}
				// 1-9 验证码格式正确
				else if (this.verifyCodeInput.getText().toString()
					.matches("[a-zA-Z0-9]*")) {
				}
				// 1-10 验证码输入非法字符情况
				else {
					// Reached only when the code holds a character other than a letter or digit.
					// The box is cleared so the user types it again; a valid code falls through
					// the empty branch above, leaving ready unchanged.
					ToastHelper toast=new ToastHelper(this,"验证码输入有误，请核对后再次输入");
					this.verifyCodeInput.setText("");
					ready = false;
				}
			}
			/** 2 输入信息正确时提交 */
			if (ready) {
				/** 2-1 判断网络状态 */
				NetworkChecker.networkStatus = NetworkChecker.checkNetwork(this);
				// checkNetwork's result is stored in the static NetworkChecker.networkStatus, and
				// 0 is treated as no connection.
				if (NetworkChecker.networkStatus == 0) {
					ToastHelper toast=new ToastHelper(this,"请检查您的网络设置");
				} else {
					/** 2 初始化进度条 */
					progressDialog = DialogFactory.createMessageDialog(
						PhoneSettingActivity.this, false, "正在处理...");
					/** 2-1-5-3 提交绑定手机请求 */
					VersionUpdateRequest vur = new VersionUpdateRequest(
							handler, this.phone, this.verifyCode,
							this.password, this.bindType);						
					// The request carries phone, code, password and bindType, and its outcome
					// arrives through handler.
					new Thread(vur).start();
				}
			}
			break;
		/** 1短信验证码发送按钮 */
		case R.id.me_setting_modify_mailorphone_btn_getVerifyCode:
			/** 1 判断网络状态 */
			NetworkChecker.networkStatus = NetworkChecker.checkNetwork(this);
			if (NetworkChecker.networkStatus == 0) {
				ToastHelper toast=new ToastHelper(this,"请检查您的网络设置");
			}
			// 1-1 网络通畅情况下获取验证码
			else {
				/** 3 取消计时器 */
				if (countDownTimer != null) {
					// Any running countdown is cancelled first, so at most one timer runs after
					// this click.
					countDownTimer.cancel();
				}
				/** 1 手机号正确性检测 */
				this.phone = this.phoneInput.getText().toString();
				this.password = passwordInput.getText().toString();
				this.verifyCode = verifyCodeInput.getText().toString();
				/** 2 手机长度和有效性判断 */
				String patrn = "[0-9]*";
				//手机异常情况
				if ("".equals(this.phone) || !this.phone.matches(patrn)
					|| this.phone.length() <= 10 || this.phone.length() >= 16) {
					// Rejects an empty number, any non-digit character, and lengths outside 11 to
					// 15. For example, a 16-digit number passes the submit check but is refused
					// here.
					Toast.makeText(PhoneSettingActivity.this, "请核对您输入的手机号码",
						Toast.LENGTH_SHORT).show();
				} 
				//计数器开启
				else {
					/** 3 发送手机验证码请求 */
					PhoneRequestTask prt = new PhoneRequestTask(handler,
							this.phone, this.bindType);						
					new Thread(prt).start();
					/** 4 提交后下次无法提交,且显示值为0或"" */
					/** 4-1 显示过期文字提示 */
					this.expireTimeText.setVisibility(View.VISIBLE);
					// The button is disabled as soon as the request thread starts, without waiting
					// for the reply.
					getCodeButton.setClickable(false);
					/** 4-3 验证码过期重置 */
					codeExpired = false;
					/** 5 注册计时器 */
					countDownTimer = new CodeCountDownTimer(this);
					// CodeCountDownTimer receives this activity. codeExpired was reset just above,
					// so a fresh code can be submitted.
					countDownTimer.start();
					/** 6 禁止重复获取验证码 */
					getCodeButton.setClickable(false);
				}
			}
			break;
		// 默认不处理
		default:
			break;
		}
	}

	/** 子线程返回 */
	private Handler handler = new PhoneSettingHandler(this);
}
