/*
 * Shows a fixed recharge-success screen. The title and the three hint texts are set to constant
 * strings, and nothing is read from the intent. The only action is the back area, handled by
 * TransactionSuccessCloseListener.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;

/** 充值成功 */
@SuppressWarnings("unused")
public class TransactionSuccessActivity extends Activity {

	private TextView hintTitle;
	private TextView hintTip;
	private TextView hintBody;
	ImageView	backImage;

	private RelativeLayout backLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		//设置像素格式
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉系统标题
		setContentView(R.layout.transaction_success_layout);

		hintTitle = (TextView) findViewById(R.id.transaction_success_hint1);	//充值成功提示语句
		hintTip = (TextView) findViewById(R.id.transaction_success_hint2);		//温馨提示语句
		hintBody = (TextView) findViewById(R.id.transaction_success_hint3);		//温馨提示主体
		hintTitle.setText("恭喜您充值成功");
		hintTip.setText("温馨提示");
		hintBody.setText("话费充值在1小时内到账，请注意查收");

		((TextView) findViewById(R.id.me_innertitle_tv_title)).setText("充值成功");
		
		backLayout = (RelativeLayout) findViewById(R.id.me_innertitle_rlayout_leftgoBack);
		backImage = (ImageView) findViewById(R.id.me_innertitle_ivLeft);

		// 返回按钮监听
		backLayout.setOnClickListener(new TransactionSuccessCloseListener(this));

	}

}
