/*
 * Routes taps on the about screen's contact views to outside apps. Each of two pairs of view ids
 * opens the dialer prefilled with its own fixed number, and two other ids each open a fixed web
 * address for viewing.
 */
package com.brinevo.sns.app.account;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brinevo.sns.app.R;

final class ContactClickListener implements View.OnClickListener {

	private AboutZSBActivity activity;

	ContactClickListener(AboutZSBActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// ACTION_DIAL only fills in the dialer and leaves placing the call to the user; ids not
		// listed fall through the switch and do nothing.
		switch(v.getId()){
		case R.id.telephone_icon_1:
		case R.id.about_tv_phone:
			Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01000000001"));
			activity.startActivity(dialIntent);
			break;
		case R.id.telephone_2:
		case R.id.telephone_icon_2:
			Intent dialIntent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01000000003"));
			activity.startActivity(dialIntent2);
			break;
		case R.id.me_setting_about_tv_site_www:
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.portal.example"));
			activity.startActivity(i);
			break;
		case R.id.me_setting_about_tv_site_wap:
			Intent j = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.portal.example"));
			activity.startActivity(j);
			break;
		}
	}

}
