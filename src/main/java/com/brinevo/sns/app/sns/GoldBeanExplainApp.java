/*
 * Explanation screen: it sets the title and sends taps on the title text and on the left icon to
 * one TitleBarBackClickListener. The three detail views are looked up but not written, so they
 * show whatever the layout holds.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevo.sns.app.R;

public class GoldBeanExplainApp extends Activity {
	ImageView backIcon;
	private TextView titleText, detail1Text, detail2Text, detail3Text;

	/**
	 * One listener instance is shared by both clickable views.
	 */
	private View.OnClickListener clickListener = new TitleBarBackClickListener(
			GoldBeanExplainApp.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gold_bean_explain);
		detail1Text = (TextView) findViewById(R.id.fortunecenter_tv_explaindetail1);
		detail2Text = (TextView) findViewById(R.id.fortunecenter_tv_explaindetail2);
		detail3Text = (TextView) findViewById(R.id.fortunecenter_tv_explaindetail3);
		backIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);

		titleText = (TextView) findViewById(R.id.me_innertitle_tv_title);
		titleText.setText("财富说明");
		titleText.setOnClickListener(clickListener);
		findViewById(R.id.me_innertitle_ivLeft).setOnClickListener(clickListener);

	}
}
