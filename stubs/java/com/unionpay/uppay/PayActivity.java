// Stand-in for the UnionPay payment plugin (package com.unionpay.uppay), another company's app that the charge
// screen opens with the server's trade number ("paydata"). It never takes a payment: every trade is answered
// unpaid (status 4000) in the result form the app reads ("pay_result"), with an empty signature.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String tradeNo = getIntent().getStringExtra("paydata");
		setResult(RESULT_OK, new Intent().putExtra("pay_result", "resultStatus={4000};memo={\u8ba2\u5355\u652f\u4ed8\u5931\u8d25};result={trade_no=\""
				+ tradeNo + "\"&success=\"false\"&sign_type=\"RSA\"&sign=\"\"}"));
		finish();
	}
}
