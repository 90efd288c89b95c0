/*
 * Lists the help questions in a ListView backed by HelpCenterAdapter, which receives this
 * activity. The question titles and answer texts come from two string-array resources, and the
 * title bar's back row gets HelpCenterClickListener.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.app.R;

/**
 * 帮助中心: a list of questions, each opening its answer when tapped (HelpCenterAdapter).
 */
public class HelpCenterActivity extends Activity {

	String[] titles;
	String[] contents;
	ImageView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_center);

		// Both arrays are loaded before the adapter is set at the end of onCreate, so any row
		// built then can read them.
		titles = getResources().getStringArray(R.array.help_center_titles);
		contents = getResources().getStringArray(R.array.help_center_contents);

		((TextView) findViewById(R.id.me_innertitle_tv_title)).setText("帮助中心");
		contentView = (ImageView) findViewById(R.id.me_innertitle_ivLeft);
		findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(new HelpCenterClickListener(this));

		((ListView) findViewById(R.id.help_center_list)).setAdapter(new HelpCenterAdapter(this));
	}
}
