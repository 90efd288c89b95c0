/*
 * Hosts the about pages inside one ActivityGroup: it shows a layout with three buttons and a body
 * container, starts AboutZSBActivity through the local activity manager and adds that activity's
 * decor view to the container as the first page. Each button listener receives the group and all
 * three buttons, so any switching between pages is done by those listeners.
 */
package com.brinevo.sns.app.account;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brinevo.sns.app.R;

/**
 * 应用关于软件界面二级界面
 */

public class AboutFatherActivityGroup extends ActivityGroup {
	LinearLayout container = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// Window features must be requested before setContentView, so this call has to stay above
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acc_about_father);

		container = (LinearLayout) findViewById(R.id.containerBody);
		Button tep_one = (Button) findViewById(R.id.btn_about);
		Button tep_two = (Button) findViewById(R.id.btn_help_center);
		Button tep_three = (Button) findViewById(R.id.btn_user_agreement);

		Intent intent = new Intent(AboutFatherActivityGroup.this, AboutZSBActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Window window = getLocalActivityManager().startActivity("AboutZSBActivity", intent);
		container.addView(window.getDecorView());

		tep_one.setOnClickListener(new AboutTabClickListener(AboutFatherActivityGroup.this, tep_one,
				tep_two, tep_three));
		tep_two.setOnClickListener(new HelpCenterClickListener(AboutFatherActivityGroup.this, tep_one,
				tep_two, tep_three));
		tep_three.setOnClickListener(new UserAgreementClickListener(AboutFatherActivityGroup.this,
				tep_one, tep_two, tep_three));
	}

}
