/*
 * Collects feedback text and submits it. The submit button shows a waiting dialog and runs a
 * PcCodeTask with the typed text on a new thread, whose result goes to handler; the title bar's
 * back area closes the screen through FeedBackCloseClickListener.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.request.PcCodeTask;

public class FeedBackActivity extends Activity implements View.OnClickListener {

	ImageView leftIcon;
	CustomDialog loadingDialog;
	private Button submitButton;
	private EditText feedbackInput;
	
	/**
	 * Created with the activity, so the request started in onClick has it to post back to.
	 */
	private Handler handler = new FeedBackHandler(this);
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{	
			case R.id.me_setting_feedback_btn_submit:
			{
				
				// Each click starts a new request, and the text is sent exactly as typed,
				// including an empty string.
				loadingDialog = DialogFactory.createMessageDialog(this, false,
						"正在提交,请稍候...");
				
				PcCodeTask request = new PcCodeTask(handler, feedbackInput.getText().toString());
	        	Thread t = new Thread(request);
	        	t.start();

				break;
			}
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_setting_feedback);
		leftIcon = (ImageView) this.findViewById(R.id.me_innertitle_ivLeft);
		
		((TextView)(this.findViewById(R.id.me_innertitle_tv_title))).setText("意见反馈");
		
		this.findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(
				new FeedBackCloseClickListener(this));
		feedbackInput = (EditText) findViewById(R.id.me_setting_feedBack_tv_input);
		submitButton = (Button) findViewById(R.id.me_setting_feedback_btn_submit);
		submitButton.setOnClickListener(this);
		
	}
}
