package com.brinevo.sns.app.sns;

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
import com.brinevo.sns.app.common.RequestKeys;

/**
 * Prepaid phone card charge: card number, card password and face value, sent by
 * ChargeMotionClickListener. The extra charge_type picks the card kind ("1", "2" or "3", the first
 * three rows of the charge list), and with it the lengths a number and a password must have.
 */
public class SnsChargeMotionApp extends Activity {

	/** Card number and password lengths of card types 1, 2 and 3. */
	private static final int[] CARD_NUMBER_LENGTHS = { 17, 15, 19 };
	private static final int[] CARD_PASSWORD_LENGTHS = { 18, 19, 18 };

	Context context;
	String cardType;
	int cardNumberLength;
	int cardPasswordLength;

	EditText cardNumberInput;
	EditText cardPasswordInput;
	EditText amountInput;

	CustomDialog loadingDialog;

	Handler handler = new ChargeMotionHandler(this);

	/**
	 * This is built in a field initializer, before onCreate, and holds this activity.
	 */
	private View.OnClickListener clickListener = new ChargeMotionClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_charge_motion);

		context = this;

		Bundle extras = getIntent().getExtras();
		// The screen must be started with extras holding charge_type and title; without extras
		// this throws NullPointerException.
		cardType = extras.getString(RequestKeys.chargeTypeKey);
		((TextView) findViewById(R.id.me_innertitle_tv_title)).setText(extras.getString(RequestKeys.titleKey));

		// charge_type "1" to "3" gives index 0 to 2, so "2" picks number length 15 and password
		// length 19. A null or other value throws NumberFormatException or
		// ArrayIndexOutOfBoundsException.
		int type = Integer.parseInt(cardType) - 1;
		cardNumberLength = CARD_NUMBER_LENGTHS[type];
		cardPasswordLength = CARD_PASSWORD_LENGTHS[type];

		cardNumberInput = (EditText) findViewById(R.id.charge_card_number);
		cardPasswordInput = (EditText) findViewById(R.id.charge_card_password);
		amountInput = (EditText) findViewById(R.id.charge_amount);

		Button confirmButton = (Button) findViewById(R.id.me_innertitle_btn_btnRight);
		findViewById(R.id.me_innertitle_llayout_right).setVisibility(View.VISIBLE);
		confirmButton.setText("确定");
		confirmButton.setVisibility(View.VISIBLE);

		// The back, right and OK buttons share one listener.
		findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		findViewById(R.id.okBtn).setOnClickListener(clickListener);
	}
}
