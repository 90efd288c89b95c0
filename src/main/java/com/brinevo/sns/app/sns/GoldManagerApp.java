/*
 * Shows the user's bean balance and the entry points around it. onCreate registers an IM callback,
 * which onDestroy removes, and wires every button to one shared click listener. Each onResume
 * starts a BalanceRequest on a new thread whose reply comes back through handler, so the balance
 * is fetched again whenever the screen returns to the front.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;

import alvoVan.max.project.im.ImCallback;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.BalanceRequest;

/**
 * 我的银豆: shows the balance (GoldManagerHandler, 5984) and offers earning beans in the app wall,
 * buying beans and the bean explanation (GoldManagerClickListener).
 */
public class GoldManagerApp extends Activity {

	Context context;
	CustomDialog loadingDialog;
	TextView goldInfoText;

	Handler handler = new GoldManagerHandler(this);

	/**
	 * Added to the application in onCreate and removed in onDestroy; the two calls must stay
	 * paired.
	 */
	private ImCallback messageListener = new GoldManagerListener(this);

	private View.OnClickListener clickListener = new GoldManagerClickListener(this);

	/**
	 * IM events carry the count of unread records; 0 hides the badge.
	 */
	void updateGold(int num) {
		TextView numView = (TextView) findViewById(R.id.tl_records_num);
		if (num == 0) {
			numView.setVisibility(View.GONE);
		} else {
			numView.setVisibility(View.VISIBLE);
		}
		// Concatenating with an empty string turns the int into text; passing the int itself to
		// setText would be read as a string resource id.
		numView.setText("" + num);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gold_manager);

		context = this;
		MaxApplication.getInstance().addImCallback(messageListener);

		((TextView) findViewById(R.id.tl_title)).setText("我的银豆");
		findViewById(R.id.tl_records).setVisibility(View.VISIBLE);
		goldInfoText = (TextView) findViewById(R.id.gold_info_tv);

		findViewById(R.id.tl_back).setOnClickListener(clickListener);
		findViewById(R.id.tl_records).setOnClickListener(clickListener);
		findViewById(R.id.app_for_gold_btn).setOnClickListener(clickListener);
		findViewById(R.id.buygold_btn).setOnClickListener(clickListener);
		findViewById(R.id.goldhelp_btn).setOnClickListener(clickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running on every resume rather than once in onCreate refreshes the balance after any
		// screen opened from here is closed.
		new Thread(new BalanceRequest(handler)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MaxApplication.getInstance().removeImCallback(messageListener);
	}
}
