package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.ChatUtils;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.sys.HBSysSoftUpdateApp;

import alvoVan.max.data.PersonalInfo;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.AccountInfoRequest;
import alvoVan.max.request2.ProfileRequest3;

/**
 * 设置: account settings (do not disturb, change and find password), help rows (feedback, help
 * centre, about, new version) and logout.
 */
public class MeSettingsActivity extends Activity {

	Intent intent;
	/** The own profile, from the extra "personal" or fetched when it is missing. */
	PersonalInfo personalInfo;
	Handler handler = new MeSettingsHandler(this);
	CustomDialog waitDialog;
	/** Set while the profile has not come; closing the wait dialog then closes the page. */
	boolean needRefresh;
	boolean fetching;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_setting_main);

		((TextView) findViewById(R.id.me_innertitle_tv_title)).setText(R.string.settings);
		findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(new MeSettingsBackClickListener(this));

		View.OnClickListener clickListener = new MeSettingsClickListener(this);
		int[] rows = { R.id.me_setting_rlayout_accountSetting1, R.id.me_setting_rlayout_accountSetting2,
				R.id.me_setting_rlayout_accountSetting3, R.id.me_setting_rlayout_systemHelp1,
				R.id.me_setting_rlayout_systemHelp2, R.id.me_setting_rlayout_systemHelp3,
				R.id.me_setting_rlayout_systemHelp4, R.id.me_setting_main_btn_checkout };
		// One shared listener serves all eight rows, logout included.
		for (int id : rows)
			findViewById(id).setOnClickListener(clickListener);

		Bundle extras = getIntent().getExtras();
		// The extras may be absent; the profile is then fetched instead.
		if (extras != null)
			personalInfo = (PersonalInfo) extras.getSerializable("personal");
		if (personalInfo == null) {
			// needRefresh makes closing the wait dialog also close the page, since the page is
			// useless without a profile.
			needRefresh = true;
			fetching = true;
			waitDialog = DialogFactory.createMessageDialog(this, true, "正在获取数据...");
			waitDialog.setOnDismissListener(new MeSettingsDismissListener(this));
			new Thread(new ProfileRequest3(handler, "accountid:" + AppConfig.getAccount())).start();
		}
	}

	/**
	 * Compares the version the account info announced with this one: a newer one opens the update
	 * screen, otherwise a toast says this version is the latest.
	 */
	void checkVersion() {
		AccountInfoRequest accountInfo = MaxApplication.getInstance().getAccountInfo();
		// Without account info no newer version is known and the toast says this one is the
		// latest.
		if (accountInfo != null && ChatUtils.parseThreeDigitCode(accountInfo.getUpdateVersion())
				> ChatUtils.parseThreeDigitCode(AppConfig.getVersion())) {
			Bundle bd = new Bundle();
			bd.putString("key", accountInfo.getUpdateInfo());
			// Appending "" passes the version on as a string.
			bd.putString("new_version", accountInfo.getUpdateVersion() + "");
			bd.putString("pinfo", accountInfo.getPackageInfo());
			bd.putString("url", accountInfo.getUpdateUrl());
			Intent updateIntent = new Intent(this, HBSysSoftUpdateApp.class);
			updateIntent.putExtras(bd);
			startActivity(updateIntent);
		} else {
			new ToastHelper(this, "当前版本已经是最新版本");
		}
	}
}
