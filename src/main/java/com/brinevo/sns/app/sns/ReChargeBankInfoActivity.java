/*
 * Shows an explanation page whose body text and title come from the launching intent's extras,
 * with a click listener on the back view.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.RequestKeys;

public class ReChargeBankInfoActivity extends Activity {

	private TextView explainText;
	private View.OnClickListener backClickListener = new  ReChargeBankInfoClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_bank_explain);
		
		explainText = (TextView) findViewById(R.id.gold_explain_tv);
		Bundle bundle = getIntent().getExtras();
		// With no extras at all, the body and title keep their layout defaults. With extras but no
		// title, the fixed default label is used instead.
		if(bundle != null) {
			explainText.setText(bundle.getString(RequestKeys.contentKey));
			String title = bundle.getString(RequestKeys.titleKey) == null ? "说明" : bundle.getString(RequestKeys.titleKey);
			TextView titleText = (TextView) findViewById(R.id.me_innertitle_tv_title);
			titleText.setText(title);
		}
		
		View backView = findViewById(R.id.me_innertitle_rlayout_leftgoBack);
		backView.setOnClickListener(backClickListener);
	}

}
