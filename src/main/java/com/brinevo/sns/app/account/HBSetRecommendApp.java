/*
 * Shows the set-referrer screen: a title bar with a visible confirm button and a back control, and
 * one input prefilled from the Recomment extra. Submitting, going back and the result handler are
 * separate classes that receive this activity.
 */
package com.brinevo.sns.app.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;

/**
*<br/>功能简述:
*<br/>功能详细描述: 设置推荐人
*<br/>注意:
*/
public class HBSetRecommendApp extends Activity {
	//form
	Context context;
	EditText recommendInput;
	
		

	// 对话框相关
	CustomDialog dialog;//消息对话框

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acc_setrecommend);
		((TextView)findViewById(R.id.tl_title)).setText("设置推荐人");
		Button sure = ((Button)findViewById(R.id.tl_RightBtn));
		sure.setVisibility(View.VISIBLE);
		sure.setText("确定");
		sure.setOnClickListener(confirmClickListener);
		findViewById(R.id.tl_back).setOnClickListener(backClickListener);
		Bundle bundle = getIntent().getExtras();		
		context = this;
		recommendInput = (EditText) findViewById(R.id.recommend_acc);		
		String recommendPeople = bundle.getString("Recomment");
		// Compares against the four-letter text null, not a null reference, so an extra holding
		// that text is shown as 00000000 instead.
		if(recommendPeople.equals("null")){
			recommendPeople="00000000";
		}
		recommendInput.setText(recommendPeople);
	}
	private View.OnClickListener confirmClickListener = new HBSetRecommendSubmitListener(HBSetRecommendApp.this);
	Handler handler = new HBSetRecommendHandler(HBSetRecommendApp.this);
	//返回
	private View.OnClickListener backClickListener = new HBSetRecommendFinishListener(HBSetRecommendApp.this);
}
