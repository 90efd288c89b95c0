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

import alvoVan.max.data.PersonalInfo;
import alvoVan.max.request.NotifyRequest;

/**
 * The end of the profile completion: says so, fetches the system notices the reward may have
 * brought (MeNoticeHandler), and offers to bind the phone.
 */
public class MeFullfillSuccessActivity extends Activity implements View.OnClickListener {

	private PersonalInfo personalInfo;
	private Handler handler = new MeNoticeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_fullfill_success);
		personalInfo = (PersonalInfo) getIntent().getExtras().getSerializable("personal");
		((TextView) findViewById(R.id.me_fillfull_title_tv_titleName)).setText("完善基本资料");
		findViewById(R.id.me_fillfull_success_btn_close).setOnClickListener(new MeFinishClickListener(this));
		findViewById(R.id.me_fillfull_success_btn_phone).setOnClickListener(this);

		// Notices since the saved "dateline", in seconds; without one, since 172800 s (two days)
		// before now, e.g. now 1000000 gives 827200.
		new Thread(new NotifyRequest(handler, getSharedPreferences("unread_notice", 0).getString("dateline",
				Long.toString(System.currentTimeMillis() / 1000 - 172800)))).start();
	}

	/** A known phone is confirmed with a code; without one a phone is bound. */
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("personal", personalInfo);
		bundle.putBoolean("isfromfullfill", true);
		// An empty phone opens phone binding; otherwise the known phone is verified. Both get the
		// profile and the completion flag.
		Intent intent = new Intent(this, "".equals(personalInfo.phone) ? PhoneSettingActivity.class
				: PhoneVerifyActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		// This page closes, so going back skips it.
		finish();
	}
}
