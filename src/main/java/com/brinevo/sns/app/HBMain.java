/*
 * Drives the splash screen. It shows a downloaded first-screen image or the default one, then
 * starts background requests for ad images and system parameters. It takes account data passed in
 * through extras, resets defaults when the stored version or domain differs, and asks the server
 * for account info when credentials exist. It may also run a six-hour upgrade check. About 1.5 s
 * later a ProceedTask calls proceed, which routes to registration, the register-success page, or
 * the main or fill-in page. PhoneAutoRegisterHandler and ServerResponseHandler run on the UI
 * thread and write this activity's package-level fields.
 */
package com.brinevo.sns.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.Intent.ShortcutIconResource;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.brinevo.sns.app.account.PhoneNumberFetcher;
import com.brinevo.sns.app.account.RegisterHomePageApp;
import com.brinevo.sns.app.account.RegisterSuccessApp;
import com.brinevo.sns.app.common.ChatUtils;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.sns.CitySocialFriendActivity;
import com.brinevo.sns.app.sys.HBSysSoftUpdateApp;
import com.brinevo.sns.app.tools.AccountSession;
import com.brinevo.sns.app.tools.AdPreferenceSaver;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.db.dao.SystemTable;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.AccountInfoRequest;
import alvoVan.max.request.AdImageListRequest;
import alvoVan.max.request.BaseRequest;
import alvoVan.max.request.SystemParamsRequest;
import alvoVan.max.data.FirstImageManager;

import java.util.Timer;

public class HBMain extends Activity {
	
	/**
	 * Set in onCreate. ServerResponseHandler stores the fetched account info through it.
	 */
	MaxApplication maxApp;
	
	// 可能的自动登录
	PhoneNumberFetcher phoneHelper;
	/**
	 * Set true by PhoneAutoRegisterHandler after a successful auto-registration. navigateNext
	 * clears it before opening RegisterSuccessApp, so the next navigation takes the account
	 * branch.
	 */
	boolean pendingRegisterSuccess;
	/**
	 * The description and present money from the LoginRequest, passed on as the INFO and MONEY
	 * extras.
	 */
	String info, money;
	
	/**
	 * A no-argument Handler binds to the looper of the constructing thread, here the UI thread, so
	 * its callbacks may touch this activity's fields.
	 */
	Handler autoRegisterHandler = new PhoneAutoRegisterHandler(HBMain.this); 
	
	/**
	 * Receives the request results: 4096 account info, 8704 notices, 8672 ad images and 8752
	 * system params.
	 */
	Handler serverHandler = new ServerResponseHandler(this);
	
	private Context context;
	
	/* 是否初始化 */
	private static boolean initialized;
	
	/**
	 * Read from the isfromUpgrade extra. When true, the upgrade check in onCreate is skipped.
	 */
	private boolean fromUpgrade;
	
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	
	final void queryServerInfo() {
		// 判断是否需要向服务器请求帐号的指定数据
		boolean needLogin = !"".equals(AppConfig.getAccount()) && !"".equals(AppConfig.getPassword());
		if (needLogin) {
			// The task is stored under "query_server_information", the key
			// PhoneAutoRegisterHandler looks up to skip auto-registration. The result comes back
			// to serverHandler with what 4096.
			TaskManager taskManager = TaskManager.getInstance();
			taskManager.startTask("query_server_information", 
					new AccountInfoRequest(taskManager.getHandler(), AppConfig.account), 
					serverHandler, 
					4096);
		}
	}
	
	/**
	 * ProceedTask calls this from a Timer thread; the routing itself runs on the UI thread.
	 */
	final synchronized void proceed() {
		// The synchronized lock only covers posting the runnable; navigateNext itself runs later
		// on the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				navigateNext();
			}
		});
	}
	
	/**
	 * Chooses the next screen. Screens opened with request code 8 come back through
	 * onActivityResult, which may call this method again.
	 */
	private void navigateNext() {
		if (pendingRegisterSuccess) {
			pendingRegisterSuccess = false;
			Intent nextIntent = new Intent(context, RegisterSuccessApp.class);
			Bundle bundle = new Bundle();
			bundle.putString("INFO", info);
			bundle.putString("MONEY", money);
			nextIntent.putExtras(bundle);
			
			// If it returns RESULT_OK, navigateNext runs again with the flag now false and takes
			// the account branch.
			startActivityForResult(nextIntent, 8);
		} else {
			// 无账号信息
			if ("".equals(AppConfig.getAccount()) && "".equals(AppConfig.getPassword())) {
				// Only both values being empty leads here; if just one is empty, the else branch
				// runs.
				startActivityForResult(new Intent(context, RegisterHomePageApp.class), 8);
			} else {
				MaxApplication.getInstance().initSession();
				// A missing is_info_fullfilled key counts as true, so the main page is the default
				// target.
				SharedPreferences sp = MaxApplication.getInstance().getSharedPreferences("personal_settings", Activity.MODE_PRIVATE);
				// 资料已完善则进入主页, 否则进入完善资料页
				Class<?> nextActivityClass = sp.getBoolean("is_info_fullfilled", true) ? 
						CitySocialFriendActivity.class : RegisterSuccessApp.class;
				
				AccountSession.switchActivity(context, nextActivityClass, null);
				// Finishing removes the splash screen from the back stack once a final screen has
				// been chosen.
				finish();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// -1 is Activity.RESULT_OK, so request 7 or 8 re-runs the routing. Any other result for
		// request 8, such as backing out of registration with RESULT_CANCELED, goes straight to
		// CitySocialFriendActivity. Other request codes do nothing.
		if (resultCode == -1) {
			switch (requestCode) {
			case 7:
			case 8:
				navigateNext();
				break;
			}
		} else {
			switch (requestCode) {
			case 8:
				AccountSession.switchActivity(context, CitySocialFriendActivity.class, null);
				finish();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // Window features must be requested before setContentView; otherwise Android throws when
        // adding the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.welcome);
        
        // 设置首屏背景图片
        Drawable background = null;
        // Falls back to the bundled start_bg drawable when no first-screen image is available.
        Drawable firstImage = FirstImageManager.getInstance(getApplicationContext()).getFirstImage();
        if (null == firstImage) {
        	background = getResources().getDrawable(R.drawable.start_bg);
        } else {
        	background = firstImage;
        }
        findViewById(R.id.welcome_content_bg).setBackgroundDrawable(background);
        
        maxApp = (MaxApplication) getApplication();
        initialized = false;
        context = this;
        pendingRegisterSuccess = false;
        fromUpgrade = false;
        
        AppConfig.systemCode = android.os.Build.MODEL;
        
        // Set before the request threads below are started.
        BaseRequest.setContext(MaxApplication.getInstance());
        
        // 初始化首屏图片信息
        Thread thread = new Thread(new AdImageListRequest(serverHandler));
        // Results reach serverHandler as 8672 and 8752.
        thread.start();
        
        // 初始化金币、礼包等大小
        new Thread(new SystemParamsRequest(serverHandler)).start();
        
        Bundle bundle = getIntent().getExtras();
        // FLAG 1 means the launcher passed in credentials, which overwrite the stored account,
        // password and phone. The log masks the password.
        if (null != bundle && bundle.getInt("FLAG", 0) == 1) {
        	AppConfig.setAccount(bundle.getString("ACCOUNT"));
        	AppConfig.setPassword(bundle.getString("PASSWORD"));
        	AppConfig.setPhone(bundle.getString("USERPHONE"));
        	AppLog.info("tag", "现有账户信息:" + bundle.getString("ACCOUNT") + "--" + 
        			"******" + "--" + bundle.getString("USERPHONE"));
        }
        
        if (null != bundle) {
        	fromUpgrade = bundle.getBoolean("isfromUpgrade", false);
        }
        
        // If either the stored version string or the master domain differs from these constants,
        // defaults are reset; both must match to skip the reset.
        if (!AppConfig.getVersion().equals("606010000") || !AppConfig.getVMasterDomain().equals("http://service.messenger.example/portal/android20.do?")) {
        	SystemTable.initDefaults();
        	AppLog.info("tag", "版本跟新时初始化数据库");
        }
        
        // The summary is built on every launch even though AppLog only prints it when enabled. The
        // password is masked.
        StringBuilder sb = new StringBuilder();
        sb.append("acc=").append(AppConfig.getAccount())
		.append(" psw=").append("******").append(" phone=").append(AppConfig.getPhone())
		.append(" Vmast=").append(AppConfig.getVMasterDomain())
		.append(" dmast=").append(AppConfig.getDMasterDomain())
		.append(" cmast=").append(AppConfig.getCMasterDomain())
		.append(" field3=").append(AppConfig.getField3()).append(" field4=").append(AppConfig.getField4());
        
        AppLog.info("tag", "数据库信息log=" + sb.toString());
		
        if (!AppConfig.getAccount().equals("") && !"".equals(AppConfig.getPassword()))
        	queryServerInfo();
		
		// queryServerInfo delivers its result through the UI-thread handler, and that cannot run
		// during this onCreate call. So a non-null value here was stored before this launch.
		if (maxApp.getAccountInfo() != null && !fromUpgrade) {
			boolean isTime2Update = false;
			SharedPreferences sharedPreferences = this.getSharedPreferences("upgradeshowtime", MODE_PRIVATE);
			long lastTime = sharedPreferences.getLong("upgradetime", 0);
			
			// 21600000 ms is six hours. Example: a last check two hours ago leaves 14400 s. With
			// no stored time, lastTime is 0 and the check is due.
			long timeRemain = 21600000L - (System.currentTimeMillis() - lastTime);
			AppLog.info("UPGRADE_TIME", (timeRemain / 1000L) + "seconds remains  for next upgrade checkpoint==============");
			
			if (System.currentTimeMillis() - lastTime > 21600000L) {
				isTime2Update = true;
				// 记录升级检查时间
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// The time is recorded as soon as the check is due, before comparing versions, so
				// the next check waits six hours whatever the outcome.
				editor.putLong("upgradetime", System.currentTimeMillis());
				editor.commit();
			}

			if (isTime2Update) {
				AccountInfoRequest accountInfoRequest = MaxApplication.getInstance().getAccountInfo();
				
				if (accountInfoRequest != null) {
					new AdPreferenceSaver(HBMain.this).saveAdConfig(accountInfoRequest.getPlugins());
				
					int newVersion = ChatUtils.parseThreeDigitCode(accountInfoRequest.getUpdateVersion());
					int oldVersion = ChatUtils.parseThreeDigitCode(AppConfig.getVersion());

					AppLog.info("newVersion==>" + newVersion + "===" + accountInfoRequest.getUpdateVersion() + " || oldVersion==>" + oldVersion);
					
					// When a newer version exists, the update screen opens and this activity
					// finishes without scheduling a ProceedTask, so that screen takes over the
					// flow.
					if (newVersion > oldVersion) {
						// 记录升级检查时间
						SharedPreferences.Editor editor = this.getSharedPreferences("upgradeshowtime", MODE_PRIVATE).edit();
						editor.putLong("upgradetime", System.currentTimeMillis());
						editor.commit();
						
						Bundle bd = new Bundle();
						bd.putString("key", accountInfoRequest.getUpdateInfo());
						bd.putString("new_version", accountInfoRequest.getUpdateVersion()+"");
						bd.putString("pinfo", accountInfoRequest.getPackageInfo());
						bd.putString("url", accountInfoRequest.getUpdateUrl());
						bd.putString("describ", accountInfoRequest.getErrorMessage(0));
						bd.putBoolean("remain", true);
						bd.putBoolean("isfromHBmain", true);
						
						Intent nextIntent = new Intent(HBMain.this, HBSysSoftUpdateApp.class);
						nextIntent.putExtras(bd);
						startActivity(nextIntent);
						finish();
					} else {
						new ToastHelper(HBMain.this, "当前版本已经是最新版本");
						// Each Timer starts its own thread. ProceedTask then calls proceed from it
						// after 1500 ms.
						new Timer().schedule(new ProceedTask(this), 1500L);
					}
				}
			} else {
				new Timer().schedule(new ProceedTask(this), 1500L);
			}
		} else {
			// 用于跳转到注册页面或者主页
			new Timer().schedule(new ProceedTask(this), 1500L);
		}
		
		// Stores whether the launcher shortcut was already requested, so the broadcast is sent
		// only once per install of this data.
		sp = getSharedPreferences("create_Shortcut", MODE_PRIVATE);
		
		// 判断是否不是第一次创建快捷键
		boolean isCreate = sp.getBoolean("isCreate", false);
				
		if (!isCreate) {
			// 创建快捷键
			Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			
			// 快捷方式名称
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
			
			// 不允许重复创建
			shortcut.putExtra("duplicate", false);
			
			// The shortcut launches this activity by its class name, with ACTION_MAIN.
			ComponentName comp = new ComponentName(this.getPackageName(), this.getClass().getName());
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, 
					new Intent(Intent.ACTION_MAIN).setComponent(comp));
			
			ShortcutIconResource iconRes = ShortcutIconResource.fromContext(this, R.drawable.hand_logo);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
			
			sendBroadcast(shortcut);
			
			// The flag is written right after the broadcast, without waiting for any sign that the
			// launcher acted on it.
			editor = sp.edit();
			editor.putBoolean("isCreate", true);
			editor.commit();
		}
    }
	
}
