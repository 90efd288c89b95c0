/*
 * Last step of the profile completion. onCreate shows a loading dialog and fetches the own profile
 * with ProfileRequest3. downloadAvatar, given a list of PhotoInfo, starts a thumbnail download.
 * The camera and album buttons go through PhotoCapture, whose results arrive via onActivityResult.
 * The OK button sends the profile fields gathered earlier with IpHintRequest. Every reply,
 * download and PhotoCapture result comes back through the one handler.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.tools.PhotoCapture;

import java.util.List;

import alvoVan.max.data.PersonalInfo;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.IpHintRequest;
import alvoVan.max.request2.ProfileRequest3;
import alvoVan.max.services.download.DelayedRequestTask;
import alvoVan.max.services.model.PhotoInfo;

/**
 * 完善资料 step 3 of 3: an avatar (camera or album, uploaded at once) and the submit of the
 * contact of step 1 and the nickname, gender and birthday of step 2.
 */
public class MeFullfill3Activity extends Activity implements View.OnClickListener {

	/**
	 * Reassigned for each request: the fetch in onCreate and the submit each create their own
	 * dialog.
	 */
	CustomDialog loadingDialog;
	ImageView defaultImage;
	/** The picked photo while it uploads. */
	Drawable defaultDrawable;
	/** The avatar the profile already has, once downloaded. */
	Drawable avatarDrawable;
	/**
	 * Set only when a default photo with a thumbnail URL is found and its download starts.
	 */
	boolean hasAvatar;
	/** Set until the profile has come. */
	boolean avatarEnabled = true;
	boolean loading;
	PersonalInfo personalInfo;
	Handler handler = new MeFullfillHandler(this);
	private PhotoCapture photoCapture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_fullfill_3);
		MaxApplication.getInstance().addActivity(this);
		// The intent must carry extras holding the profile; getExtras returning null would fail
		// here.
		personalInfo = (PersonalInfo) getIntent().getExtras().getSerializable("personal");
		// PhotoCapture gets the same handler as the requests, so its results arrive on that
		// Handler too.
		photoCapture = new PhotoCapture(this, handler);

		((TextView) findViewById(R.id.me_fillfull_title_tv_titleName)).setText("完善基本资料");
		((TextView) findViewById(R.id.me_fillful_title_tv_right)).setText("3/3");
		defaultImage = (ImageView) findViewById(R.id.me_fillfull3_iv_head);
		findViewById(R.id.me_fillfull3_btn_camera).setOnClickListener(this);
		findViewById(R.id.me_fillfull3_btn_album).setOnClickListener(this);
		findViewById(R.id.fillful3_ok_btn).setOnClickListener(this);
		findViewById(R.id.fullfull3_cancel_btn).setOnClickListener(new FinishClickListener2(this));

		loading = true;
		loadingDialog = DialogFactory.createMessageDialog(this, true, "正在获取数据...");
		// The query is "accountid:" followed by the own account from AppConfig.
		new Thread(new ProfileRequest3(handler, "accountid:" + AppConfig.getAccount())).start();
	}

	/** Downloads the default photo of the albums, if any; MeFullfillHandler shows it (what 0). */
	void downloadAvatar(List albums) {
		// A null list means no albums and leaves hasAvatar unchanged.
		if (albums == null)
			return;
		// Elements are cast to PhotoInfo, so the list must hold only those. The first default
		// photo with a nonempty thumbnail wins, and the method returns after starting that one
		// download.
		for (Object album : albums) {
			PhotoInfo photo = (PhotoInfo) album;
			if (photo.isDefault && photo.thumbnailUrl != null && !"".equals(photo.thumbnailUrl)) {
				hasAvatar = true;
				DelayedRequestTask task = new DelayedRequestTask();
				task.configure(handler, photo.thumbnailUrl, 0);
				new Thread(task).start();
				return;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_fillfull3_btn_camera:
			photoCapture.startCamera();
			break;
		case R.id.me_fillfull3_btn_album:
			photoCapture.pickImage();
			break;
		case R.id.fillful3_ok_btn:
			// Fields join as key:value pairs separated by |, for example
			// nickname:abc|role:1|birthday:..., and a null field becomes the text null.
			String params = "nickname:" + personalInfo.nickname + "|role:" + personalInfo.role
					+ "|birthday:" + personalInfo.birthday + "|email:" + personalInfo.email + "|phone:" + personalInfo.phone;
			loadingDialog = DialogFactory.createMessageDialog(this, false, "正在设置个人信息...");
			new Thread(new IpHintRequest(handler, params)).start();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks are ignored; only RESULT_OK results reach PhotoCapture with their
		// request code.
		if (resultCode == RESULT_OK)
			photoCapture.handleActivityResult(requestCode, data);
	}
}
