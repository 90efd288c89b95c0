/*
 * Shows the about page: a titled screen with a back control, the version read from resources, and
 * a phone icon, phone text and two underlined site addresses. All four of those share one contact
 * listener, and both the back and contact listeners are separate classes that receive this
 * activity.
 */
package com.brinevo.sns.app.account;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevo.sns.app.R;

/**
 * @function About ZSB information
 */

public class AboutZSBActivity extends Activity {

	ImageView leftIcon;
	private ImageView phoneIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_setting_about);
		
		TextView title_name = ((TextView) findViewById(R.id.me_innertitle_tv_title));
		title_name.setText("关于软件");
		leftIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);

		//返回
		findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(new AboutBackClickListener(AboutZSBActivity.this));

		TextView versionCode = (TextView) this.findViewById(R.id.about_versioncode);
		// The version comes from the version_code string resource with a V in front, so a resource
		// value of 2.1 is shown as V2.1.
		versionCode.setText("V" + this.getString(R.string.version_code));
		phoneIcon = (ImageView) this.findViewById(R.id.telephone_icon_1);
		phoneIcon.setOnClickListener(contactClickListener);
		findViewById(R.id.about_tv_phone).setOnClickListener(contactClickListener);

		TextView siteWwwText = (TextView) findViewById(R.id.me_setting_about_tv_site_www);
		TextView siteWapText = (TextView) findViewById(R.id.me_setting_about_tv_site_wap);
		// Html.fromHtml turns the u tags into an underline span, so the address only looks like a
		// link; the tap is handled by the contact listener set below.
		siteWwwText.setText(Html.fromHtml("<u>http://www.site.example</u>"));
		siteWapText.setText(Html.fromHtml("<u>http://m.site.example</u>"));
		siteWwwText.setOnClickListener(contactClickListener);
		siteWapText.setOnClickListener(contactClickListener);
	}

	// 联系客服按钮监听器
	private View.OnClickListener contactClickListener = new ContactClickListener(AboutZSBActivity.this);
}
