/*
 * Login screen and static helpers for the login flow. onCreate fills the account field with the
 * stored phone, then email, then account id, and lets intent extras override it.
 * submitAccountCheck sorts the input into phone or e-mail and sends a TypedRequest whose result
 * goes to LoginHandler. handleLoginResult copies a successful AccountInfoRequest into AppConfig
 * and preferences, then starts session, location upload and device reporting. The finish and go
 * helpers save the credentials held in account and password before leaving.
 */
package com.brinevo.sns.app.account;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevo.sns.app.AppLog;
import com.brinevo.sns.app.R;
import com.brinevo.sns.app.TaskManager;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.location.LocationUploader;
import com.brinevo.sns.app.sns.SnsChargeListApp;
import com.brinevo.sns.app.sns.CitySocialFriendActivity;
import com.brinevo.sns.app.tools.AccountSession;

import java.util.List;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.AccountInfoRequest;
import alvoVan.max.request.ReportRequest;
import alvoVan.max.request.TypedRequest;
import alvoVan.max.services.model.ServerEntry;

public class SnsUserLoginApp extends Activity {
	private Button backButton;
	private Button loginButton;
	private TextView forgotPwdLink;
	private View.OnClickListener clickListener = new LoginButtonListener(this);

	EditText accountEdit;
	EditText passwordEdit;
	CustomDialog progressDialog;
	Context context;

	/**
	 * Results of requests started from this screen are sent to this handler; the helpers below
	 * read and write the package-visible fields it shares.
	 */
	Handler handler = new LoginHandler(this);
	String account;
	String password;
	String phone;
	boolean flag;
	CustomDialog bindingDialog;

	/**
	 * Credentials are saved before any switch or finish, so the next screen can already read them.
	 */
	static void finishLogin(SnsUserLoginApp app, boolean openCharge) {
		AccountSession.setCredentials(app.account, app.password);
		if (openCharge) {
			AccountSession.switchActivity(app.context, SnsChargeListApp.class, null);
		}
		app.finish();
	}

	/** 手机号登录: 结束登录页并进入主页 */
	static void goHome(SnsUserLoginApp app) {
		// The login page finishes before the home activity is started.
		finishLogin(app, false);
		AccountSession.switchActivity(app.context, CitySocialFriendActivity.class, null);
	}

	/** 结束登录页, openCharge 时进入充值页 */
	static void goNext(SnsUserLoginApp app, boolean openCharge) {
		finishLogin(app, openCharge);
	}

	/**
	 * Copies the account id and phone only when they are non-empty, so stored values are kept when
	 * the server omits them. The user level is always overwritten.
	 */
	public static void handleLoginResult(AccountInfoRequest request) {
		if (!"".equals(request.getAccountId()))
			AppConfig.setAccount(request.getAccountId());
		if (!"".equals(request.getPhone()))
			AppConfig.setPhone(request.getPhone());
		AppConfig.setUserLevel(String.valueOf(request.getUserLevel()));

		// Server entries are looked up by type: 3 gives the IM domain, port and host, 5 the gprs,
		// wap and data servers, 6 the main, backup and client domain. A missing entry leaves those
		// settings as they were.
		ServerEntry entry = request.findServer(3);
		if (entry != null) {
			AppConfig.setImDomain("@" + entry.mainDomain);
			AppConfig.setImPort(entry.port);
			AppConfig.setImHost(entry.ip);
		}
		// The account id is written under "acc" in "mMessage" even when it is empty.
		SharedPreferences sp = MaxApplication.getInstance().getSharedPreferences("mMessage", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("acc", request.getAccountId());
		editor.commit();

		entry = request.findServer(5);
		if (entry != null) {
			AppConfig.setGprsServer(entry.mainDomain, entry.port);
			AppConfig.setWapServer(entry.subDomain, entry.subPort);
			AppConfig.setDataServer(entry.downloadUrl);
		}
		entry = request.findServer(6);
		if (entry != null) {
			AppConfig.setMainServer(entry.mainDomain, entry.port);
			AppConfig.setBackupServer(entry.subDomain, entry.subPort);
			AppConfig.setClientDomain(entry.downloadUrl);
		}
		// Session setup runs only after every AppConfig value above has been written.
		MaxApplication.getInstance().initSession();
		TaskManager.getInstance().getTask("task_get_app_channel_menu_all");
		// A failure to start location upload is caught so the device report below still runs.
		try {
			LocationUploader.getInstance().start(MaxApplication.getInstance().getApplicationContext(), 0x00001001);
		} catch (Exception e) {
			e.printStackTrace();
		}

		MaxApplication application = MaxApplication.getInstance();
		final String acc = AppConfig.getPhone();
		try {
			Resources resources = application.getResources();
			DisplayMetrics displayMetrics = resources.getDisplayMetrics();
			String screenSize = displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
			String Model = Build.MODEL;
			TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
			// Falls back to the device id when the subscriber id is null or empty.
			String imsi = tm.getSubscriberId();
			if ((imsi == null) || ("".equals(imsi)))
				imsi = tm.getDeviceId();
			// Spaces in the model are replaced, so a model of "Nexus 5" is reported as "Nexus_5".
			Thread thread = new Thread(new ReportRequest(screenSize, imsi, Model.replace(" ", "_"), acc));
			thread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isSystemNoticeServiceRunning(Context context) {
		boolean isRuning = false;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 30 running services are scanned; a match on the class name stops the loop
		// early.
		List RunningServices = activityManager.getRunningServices(30);
		for (int i = 0; i < RunningServices.size(); i++) {
			if (((ActivityManager.RunningServiceInfo) RunningServices.get(i)).service.getClassName().equals("alvoVan.max.services.http.SystemNoticeService")) {
				isRuning = true;
				break;
			}
		}
		return isRuning;
	}

	// Accepts an 11-digit phone number or an e-mail address from the account field
	static void submitAccountCheck(SnsUserLoginApp app) {
		// Both branches send request type 4992: "1" for a phone, with the number already stored in
		// AppConfig, or "2" with the e-mail. The progress dialog is kept in progressDialog for the
		// handler to close. Example: "12345678901" takes the phone branch; a 10-digit string fails
		// both checks and shows the format toast.
		app.phone = app.accountEdit.getText().toString();
		if (app.phone != null && !app.phone.equals("")) {
			if (app.phone.matches("[0-9]*") && app.phone.length() == 11) {
				AppConfig.setPhone(app.phone);
				app.progressDialog = DialogFactory.createMessageDialog(app.context, false, "正在处理,请稍候...");
				TypedRequest request = new TypedRequest(app.handler, 4992, "1");
				new Thread(request).start();
			} else if (app.phone.matches("\\b(^['_A-Za-z0-9-]+(\\.['_A-Za-z0-9-]+)*@([A-Za-z0-9-])+(\\.[A-Za-z0-9-]+)*((\\.[A-Za-z0-9]{2,})|(\\.[A-Za-z0-9]{2,}\\.[A-Za-z0-9]{2,}))$)\\b")) {
				app.progressDialog = DialogFactory.createMessageDialog(app.context, false, "正在处理,请稍候...");
				TypedRequest request = new TypedRequest(app.handler, 4992, "2", app.phone);
				new Thread(request).start();
			} else {
				new ToastHelper(app.context, "手机或邮箱格式不正确,请重新输入");
			}
		} else {
			new ToastHelper(app.context, "请输入您的手机号或邮箱");
		}
	}

	static void showBindPhoneDialog(SnsUserLoginApp app) {
		// The dialog is full-screen and not cancelable, so it closes only through
		// PhoneConfirmListener on the OK button, which is given the phone input.
		Dialog dialog = new Dialog(app.context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		dialog.setTitle("绑定手机号");
		View view = LayoutInflater.from(app.context).inflate(R.layout.binding_phone_dialog, null);
		EditText phoneInput = (EditText) view.findViewById(R.id.phone_et);
		((Button) view.findViewById(R.id.okButton)).setOnClickListener(new PhoneConfirmListener(app, phoneInput));
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_user_login);
		context = this;

		backButton = (Button) findViewById(R.id.user_login_btn_back);
		loginButton = (Button) findViewById(R.id.user_login_btn_login);
		accountEdit = (EditText) findViewById(R.id.acc_et);
		passwordEdit = (EditText) findViewById(R.id.pwd_et);
		forgotPwdLink=(TextView) findViewById(R.id.forgot_pwd_link);
		forgotPwdLink.setText(Html.fromHtml("<u>忘记密码</u>"));
		
		
		backButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		forgotPwdLink.setOnClickListener(clickListener);

		// Each fallback is used only when the previous value is null or empty.
		String preAccount = AppConfig.getPhone();
		if ((preAccount == null) || ("".equals(preAccount))) {
			preAccount = AppConfig.getEmail();
		}
		if ((preAccount == null) || ("".equals(preAccount))) {
			preAccount = AppConfig.getAccount();
		}
		accountEdit.setText(preAccount);
		passwordEdit.setText(AppConfig.getPassword());

		Bundle extras = getIntent().getExtras();
		// A PHONE extra replaces the prefilled account and moves focus to the password. ERR_HINT
		// is shown in a dialog only when PHONE is also present.
		if (extras != null) {
			phone=extras.getString("PHONE");
			String str2 = extras.getString("ERR_HINT");
			if (phone != null) {
				accountEdit.setText(phone);
				passwordEdit.requestFocus();
				if (str2 != null) {
					DialogFactory.createButtonDialog(context, null, this.getString(R.string.dialog_title), str2, this.getString(R.string.dialog_ok), null, 0, 0, null);
				}
			}
			// FLAG is false when the extra is missing.
			flag=extras.getBoolean("FLAG");
			AppLog.error(""+flag);
		}
	}

}
