/*
 * Runs the meteor-shower screen, with a spinner for the head count and one for gender. The count
 * spinner starts with a single choice. MeteorInfoRequest then runs on its own thread and reports
 * to MeteorShowerHandler, which gets this activity and can widen the choices through
 * updateMaxUnit. The doit button and the back view share one MeteorShowerClickListener.
 * contentText and loadingDialog are package-private for those classes.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.request2.MeteorInfoRequest;

/**
 * 流星雨: pick how many people and which gender get a wink; the preview (PreviewDialog) shows
 * them before it is sent. The server says the price and the most people one shower may reach.
 */
public class SnsMeteorShowerApp extends Activity {

	/** People per step of the count choices. */
	private static final int COUNT_STEP = 10;

	ArrayAdapter<CharSequence> countAdapter;
	Spinner countSpinner;
	ArrayAdapter<CharSequence> genderAdapter;
	Spinner genderSpinner;
	CustomDialog loadingDialog;
	TextView contentText;
	Handler handler = new MeteorShowerHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView; Android throws if a feature is
		// requested after the content is set.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sns_meteor_shower);

		View.OnClickListener clickListener = new MeteorShowerClickListener(this);
		findViewById(R.id.meteor_shower_btn_doit).setOnClickListener(clickListener);
		findViewById(R.id.meteor_shower_gobackview).setOnClickListener(clickListener);
		contentText = (TextView) findViewById(R.id.meteor_shower_tv_content3);

		countSpinner = (Spinner) findViewById(R.id.meteor_shower_sp_count);
		countAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item);
		countAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		countSpinner.setAdapter(countAdapter);
		// Until the server answers, the only count offered is "10".
		updateMaxUnit(1);

		genderSpinner = (Spinner) findViewById(R.id.meteor_shower_sp_gender);
		genderAdapter = ArrayAdapter.createFromResource(this, R.array.role_list, android.R.layout.simple_spinner_item);
		genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		genderSpinner.setAdapter(genderAdapter);

		// The dialog is created before the request thread starts, so it already exists when the
		// handler is reached.
		loadingDialog = DialogFactory.createMessageDialog(this, true, "正在获取数据...");
		// The request runs off the main thread and reports back only through handler.
		new Thread(new MeteorInfoRequest(handler)).start();
	}

	/** Offers the counts 10, 20, ... up to maxUnit steps. */
	void updateMaxUnit(int maxUnit) {
		// Clearing first keeps repeated calls from stacking choices.
		countAdapter.clear();
		// For example, maxUnit 3 gives "10", "20", "30". A maxUnit of 0 or less leaves the spinner
		// empty.
		for (int i = 1; i <= maxUnit; i++)
			countAdapter.add(String.valueOf(i * COUNT_STEP));
		countAdapter.notifyDataSetChanged();
	}
}
