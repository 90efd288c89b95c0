/*
 * Shows the balance screen: a title bar with a back control that finishes it and a recharge
 * button, plus four text views filled from the launching intent's extras. The amounts come from
 * gold_money, leave_money and present_money; new_preferential fills the offer text or, when it is
 * empty, hides the whole offer row.
 */
package com.brinevo.sns.app.account;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brinevo.sns.app.R;

/**
 *<br/>功能简述:
 *<br/>功能详细描述: 余额信息查询
 *<br/>注意:
 */
public class HBQueryBalance extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acc_query);

		((TextView)findViewById(R.id.tl_title)).setText("查询余额");
		findViewById(R.id.tl_back).setOnClickListener(new FinishClickListener(HBQueryBalance.this));
		Button charge = ((Button)findViewById(R.id.tl_RightBtn));
		charge.setVisibility(View.VISIBLE);
		charge.setText("充值");
		charge.setOnClickListener(new ChargeListClickListener(HBQueryBalance.this));
		TextView goldMoney_TextView = (TextView)findViewById(R.id.gold_money);
		TextView leaveMoney_Textview = (TextView)findViewById(R.id.leave_money);
		TextView presentMoney_Textview = (TextView)findViewById(R.id.present_money);
		TextView preferential_TextView = (TextView)findViewById(R.id.acc_query_activity);
		View preferential_LinearLayout = findViewById(R.id.acc_query_layout);

		// With no extras at all, every view keeps its layout text and the offer row stays visible.
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){

			// An empty string keeps the layout text; a missing key gives null, which does not
			// equal the empty string, so null is passed to setText.
			if(!"".equals(bundle.getString("gold_money"))){
				goldMoney_TextView.setText(bundle.getString("gold_money"));
			}
			if(!"".equals(bundle.getString("leave_money"))){
				leaveMoney_Textview.setText(bundle.getString("leave_money"));
			}
			if(!"".equals(bundle.getString("present_money"))){
				presentMoney_Textview.setText(bundle.getString("present_money"));
			}
			String re_pre=bundle.getString("new_preferential");
			// Only an empty string hides the row; a missing key gives null and the row stays
			// visible.
			if(!"".equals(re_pre)){
				preferential_TextView.setText(re_pre);
			}else{
				preferential_LinearLayout.setVisibility(View.GONE);
			}
		}

	}
}
