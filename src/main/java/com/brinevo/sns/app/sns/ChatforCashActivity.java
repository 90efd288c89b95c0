/*
 * Shows two money amounts passed by the launching intent under the keys "cash" and "chatcash",
 * each with 元 appended, beneath a fixed title; the back area is handled by a ChatCashBackListener
 * given this activity.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;

public class ChatforCashActivity extends Activity{
	
	private TextView titleText;
	private RelativeLayout backLayout;
	private TextView cashText;
	private TextView chatCashText;
	private String cash;
	private String chatCash;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.chartforcash_layout);
    	// getExtras() must be non-null here; a missing key gives null, which shows as "null元".
    	cash=getIntent().getExtras().getString("cash");
    	chatCash=getIntent().getExtras().getString("chatcash");
    	cashText=(TextView) findViewById(R.id.chatforcash_tv_cash);
    	chatCashText=(TextView) findViewById(R.id.chatforcash_tv_chatcash);
    	cashText.setText(cash+"元");
    	chatCashText.setText(chatCash+"元");

    	titleText=(TextView) findViewById(R.id.me_innertitle_tv_title);
    	titleText.setText("热聊得现金");
    	backLayout=(RelativeLayout) findViewById(R.id.me_innertitle_rlayout_leftgoBack);
    	backLayout.setOnClickListener(new ChatCashBackListener(this));
    	
	}




	@Override
	protected void onDestroy() {
		super.onDestroy();

	}


	@Override
	protected void onResume() {
		super.onResume();
	}
	
	

	
	
}
