/*
 * Lets the user toggle voice and vibrate alerts, which are stored in the "settings_shared"
 * preferences, and keeps a status value that is sent to the server when the screen is left.
 * onCreate reads both switches, starts a status request that reports through handler, and shows a
 * loading dialog. Clicks on the switches flip the values and set dirty. The back key goes through
 * saveSettings, which writes only when dirty and then finishes the activity itself.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.request.PasswordRequest;
import alvoVan.max.request.PermitStatusRequest;

/**
 * 免打扰模式设置
 */
public class NoTrubSettingActivity extends Activity implements View.OnClickListener {
	private RelativeLayout modifyPwdLayout;

	private ImageView voiceSwitch;

	private ImageView vibrateSwitch;

	private SharedPreferences defaultSettings;
	
	private SharedPreferences settings;

	private boolean voiceTip;

	private boolean vibrateTip;

	boolean changedByUser = false;
	
	/**
	 * Set only by markSaveRequested.
	 */
	boolean saveRequested = false;

	private boolean exiting = false;

	private boolean dismissed = false;

	int status;
	TextView pwdModeText;
	CustomDialog loadingDialog;
	boolean loading;
	boolean dirty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
		setContentView(R.layout.me_setting_notrub);

		modifyPwdLayout = (RelativeLayout) findViewById(R.id.me_setting_notrub_rlayout_modifyPwd);
		voiceSwitch = (ImageView) findViewById(R.id.me_setting_notrubSetting_iv_switcher1);
		// These starting images are overwritten below once the stored values are read.
		voiceSwitch.setImageResource(R.drawable.setting_on);
		vibrateSwitch = (ImageView) findViewById(R.id.me_setting_notrubSetting_iv_switcher2);
		vibrateSwitch.setImageResource(R.drawable.setting_off);

		TextView textView = (TextView) this.findViewById(R.id.me_innertitle_tv_title);
		textView.setText("免打扰模式");
		this.findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(
				new NoTrubSettingClickListener(this));
		
		pwdModeText = (TextView) this.findViewById(R.id.me_setting_notrubSetting_tv_pwdMode);
		dirty = false;
		
		settings = this.getSharedPreferences("settings_shared", 0);
		defaultSettings = PreferenceManager.getDefaultSharedPreferences(this);
		// Voice defaults to on and vibrate to off when nothing is stored yet.
		voiceTip = settings.getBoolean("tip_voice", true);
		vibrateTip = settings.getBoolean("tip_shake", false);

		if (voiceTip) {
			voiceSwitch.setImageResource(R.drawable.setting_on);
		} else {
			voiceSwitch.setImageResource(R.drawable.setting_off);
		}

		if (vibrateTip) {
			vibrateSwitch.setImageResource(R.drawable.setting_on);
		} else {
			vibrateSwitch.setImageResource(R.drawable.setting_off);
		}

		voiceSwitch.setOnClickListener(this);
		vibrateSwitch.setOnClickListener(this);
		
		modifyPwdLayout.setOnClickListener(new MessageFilterClickListener(this));
		loading = true;
		loadingDialog = DialogFactory.createMessageDialog(this, true, "正在获取数据...");
		loadingDialog.setOnDismissListener(new FinishOnDismissListener(this));
		
		// The request reports back through handler, which already exists because field
		// initializers run before onCreate.
		new Thread(new PermitStatusRequest(handler)).start();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back press is consumed and never reaches super; saveSettings finishes the
			// activity whether or not it saves.
			saveSettings();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
    final void saveSettings() {
    	// Nothing is sent or written unless something was changed. When it was, the status request
    	// runs on its own thread alongside the local commits, unless no status was read or chosen
    	// (0), so a failed fetch does not overwrite the server's status.
    	if (dirty) {
    		if (status != 0)
    			new Thread(new PasswordRequest(handler, "status:" + status, status)).start();
    		SharedPreferences.Editor editor = settings.edit();
        	editor.putBoolean("tip_voice", voiceTip);
        	editor.putBoolean("tip_shake", vibrateTip);
        	editor.commit();

        	// Only vibrate is copied into the default shared preferences, under this literal key;
        	// voice is not.
        	SharedPreferences.Editor defaultEditor = defaultSettings.edit();
        	defaultEditor.putBoolean("MaxApplication.NOTIFICATION_VIBRATE_KEY", vibrateTip);
        	defaultEditor.commit();
    	}
        
        finish();
    }

	static boolean markDirty(NoTrubSettingActivity activity) {
		activity.dirty = true;
		return true;
	}

	static boolean markSaveRequested(NoTrubSettingActivity activity) {
		activity.saveRequested = true;
		return true;
	}

	/**
	 * Clears loading; always returns false.
	 */
	static boolean stopLoading(NoTrubSettingActivity activity) {
		activity.loading = false;
		return false;
	}

	/**
	 * 处理免打扰设置界面中各Button的单击事件；
	 */
	@Override
	public void onClick(View v) {
		// Any click routed here marks the screen dirty, even one whose id matches neither case.
		dirty = true;
		switch (v.getId()) {
			case R.id.me_setting_notrubSetting_iv_switcher1: {
				// Flips only the in-memory value and its image; nothing is stored until
				// saveSettings runs.
				voiceTip = !voiceTip;
				if (voiceTip) {
					voiceSwitch.setImageResource(R.drawable.setting_on);
				} else {
					voiceSwitch.setImageResource(R.drawable.setting_off);
				}
				dirty = true;
			}
				break;
			case R.id.me_setting_notrubSetting_iv_switcher2: {
				vibrateTip = !vibrateTip;
				if (vibrateTip) {
					vibrateSwitch.setImageResource(R.drawable.setting_on);
				} else {
					vibrateSwitch.setImageResource(R.drawable.setting_off);
				}
				dirty = true;
			}
				break;
		}
	}
	
	Handler handler = new NoTrubSettingHandler(this); 
}
