/*
 * Entry screen offering register and login buttons above a swipeable set of three full-width
 * images with dot indicators. The images are built here and kept in pages, which the pager adapter
 * is given through this activity, and the page listener is given the same activity to reach the
 * dots array. Both buttons share one RegisterHomeButtonListener. When a screen started from here
 * returns RESULT_OK, this screen passes the result on and closes.
 */
package com.brinevo.sns.app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.sns.CitySocialFriendActivity;

import java.util.ArrayList;

public class RegisterHomePageApp extends Activity {

	Context context;
	private ViewPager viewPager;
	/**
	 * Built at field initialisation, before onCreate, so it only keeps the activity reference and
	 * must not touch views then.
	 */
	private View.OnClickListener clickListener = new RegisterHomeButtonListener(this);

	/**
	 * Holds the three image views in display order; filled in onCreate before the adapter is set.
	 */
	ArrayList<View> pages;
	/**
	 * One indicator per page, in the same order as pages.
	 */
	ImageView dots[];

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only request codes 100 and 101 with RESULT_OK close this screen; cancelled results or
		// other codes leave it open.
		if (resultCode == Activity.RESULT_OK && (requestCode == 100 || requestCode == 101)) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_home_page);
		context = this;
		findViewById(R.id.register_btn).setOnClickListener(clickListener);
		findViewById(R.id.login_btn).setOnClickListener(clickListener);
		viewPager = (ViewPager) findViewById(R.id.register_home_vp_imgvp);
		ImageView iv1 = new ImageView(this);
		ImageView iv2 = new ImageView(this);
		ImageView iv3 = new ImageView(this);
		iv1.setImageResource(R.drawable.register_01);
		iv2.setImageResource(R.drawable.register_02);
		iv3.setImageResource(R.drawable.register_03);
		iv1.setScaleType(ScaleType.FIT_XY);
		iv2.setScaleType(ScaleType.FIT_XY);
		iv3.setScaleType(ScaleType.FIT_XY);
		// Pages are filled before setAdapter so the adapter has all three images when it is
		// attached.
		pages = new ArrayList();
		pages.add(iv1);
		pages.add(iv2);
		pages.add(iv3);
		viewPager.setAdapter(new HomePagerAdapter(this));
		viewPager.setOnPageChangeListener(new DotIndicatorPageListener(this));
		dots = new ImageView[3];
		dots[0] = (ImageView) findViewById(R.id.register_home_dot1);
		dots[1] = (ImageView) findViewById(R.id.register_home_dot2);
		dots[2] = (ImageView) findViewById(R.id.register_home_dot3);
		// The first dot starts selected to match the pager's starting page, index 0.
		dots[0].setImageResource(R.drawable.dot_selected);
		dots[1].setImageResource(R.drawable.dot_none);
		dots[2].setImageResource(R.drawable.dot_none);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on the first press opens CitySocialFriendActivity and closes this screen instead of
		// returning to the previous one; repeated key events fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			Intent intent = new Intent(this, CitySocialFriendActivity.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
