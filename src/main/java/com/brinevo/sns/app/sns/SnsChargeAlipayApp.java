/*
 * Runs the Alipay top-up screen. onCreate points the back button, the OK button and the right-hand
 * 充值 button at one SnsChargeAlipayClickListener, and fills the amount spinner from
 * R.array.charge_amounts. The listener and both handlers are built with this activity, and the
 * fields are package-private so those classes can reach fee, the spinner and waitDialog.
 * startCharge turns a NotifyInfo into Alipay's order string and hands it to AlipayPayer. Alipay's
 * answer comes back later through alipayResultHandler.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.AlipayPayer;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.entity.NotifyInfo;

/**
 * 支付宝充值: the user picks an amount; the server makes and signs the order
 * (PaymentNotifyRequest), Alipay pays it, and SnsChargeAlipayHandler checks and shows the result.
 * The crediting is the server's, on Alipay's notice.
 */
public class SnsChargeAlipayApp extends Activity {

	static final String TAG = "SnsChargeAlipayApp";

	Context context;
	/**
	 * A second handler bound to this activity, separate from the one that takes Alipay's result.
	 */
	Handler handler = new SnsChargeAlipayHandler2(this);
	/** Takes Alipay's result string (what 1). */
	private Handler alipayResultHandler = new SnsChargeAlipayHandler(this);
	String fee;
	ArrayAdapter<CharSequence> amountAdapter;
	Spinner amountSpinner;
	CustomDialog waitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_charge_online);
		context = this;
		((TextView) findViewById(R.id.me_innertitle_tv_title)).setText("支付宝充值");
		View.OnClickListener clickListener = new SnsChargeAlipayClickListener(this);
		findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(clickListener);
		findViewById(R.id.okBtn).setOnClickListener(clickListener);
		findViewById(R.id.me_innertitle_llayout_right).setVisibility(View.VISIBLE);
		Button rightButton = (Button) findViewById(R.id.me_innertitle_btn_btnRight);
		rightButton.setText("充值");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(clickListener);

		amountSpinner = (Spinner) findViewById(R.id.charge_online_sp_amount);
		amountAdapter = ArrayAdapter.createFromResource(this, R.array.charge_amounts, android.R.layout.simple_spinner_item);
		amountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		amountSpinner.setAdapter(amountAdapter);
	}

	/**
	 * Does nothing when waitDialog was never created or is already hidden, so it can be called on
	 * every path.
	 */
	void dismissDialog() {
		if (waitDialog != null && waitDialog.isShowing())
			waitDialog.dismiss();
	}

	/** Hands the server's order, with the server's sign unchanged, to Alipay. */
	void startCharge(NotifyInfo info) {
		// Each pair is written as key="value" and pairs are joined with &, with sign and sign_type
		// after the signed fields. For example, a totalFee of 10 gives the pair total_fee="10".
		String order = "partner=\"" + info.partner + "\"&seller=\"" + info.seller
				+ "\"&out_trade_no=\"" + info.outTradeNo + "\"&subject=\"" + info.subject
				+ "\"&body=\"" + info.body + "\"&total_fee=\"" + info.totalFee
				+ "\"&notify_url=\"" + info.notifyUrl + "\"&sign=\"" + info.sign
				+ "\"&sign_type=\"" + info.signType + "\"";
		// A new payer is made for each charge, and nothing is returned here. The outcome arrives
		// later as a message on alipayResultHandler.
		new AlipayPayer().pay(order, alipayResultHandler, this);
	}
}
