/*
 * Exchange screen with two spinners that share one list of amounts and two buttons that each order
 * the selected amount through GoldOrderRequest. The cash button sends a type flag of "1" and the
 * gold button sends "0". Each resume starts a BalanceRequest, and showBalance writes the cash,
 * coin and gold figures into their labels. All requests report to one handler holding this
 * activity.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request2.BalanceRequest;
import alvoVan.max.request2.GoldOrderRequest;

public class GoldExchangeActivity extends Activity implements View.OnClickListener {
	private RelativeLayout leftBackLayout;
	private Button cashExchangeButton, goldExchangeButton;
	private TextView titleText;
	private Spinner goldSpinner, cashSpinner;
	private ImageView backIcon;
	TextView goldText, coinText, cashText;
	Context context;
	CustomDialog progressDialog;

	/**
	 * Built during construction, before onCreate runs, and passed to every request started here.
	 */
	Handler handler = new GoldExchangeHandler(GoldExchangeActivity.this);

	/**
	 * The three values are shown as given, with a unit suffix added to each.
	 */
	void showBalance(String cash, String coin, String gold) {
		cashText.setText(cash + "元");
		coinText.setText(coin + "个");
		goldText.setText(gold + "个");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_innertitle_rlayout_leftgoBack:
			backIcon.setAlpha(100);
			finish();
			break;
		// exchangeButton
		case R.id.me_goldexchange_btn_cashexchange: {
			// The text of the chosen spinner entry is sent as the amount.
			String amount = cashSpinner.getAdapter().getItem(cashSpinner.getSelectedItemPosition()).toString();

			// context is this activity, set in onCreate.
			progressDialog = DialogFactory.createMessageDialog(context, false, "获取中...");
			Thread request = new Thread(new GoldOrderRequest(handler, amount, "1"));
			request.start();
			break;
		}
		case R.id.me_goldexchange_btn_goldexchange:
			String amount = goldSpinner.getAdapter().getItem(goldSpinner.getSelectedItemPosition()).toString();

			progressDialog = DialogFactory.createMessageDialog(context, false, "获取中...");
			Thread request = new Thread(new GoldOrderRequest(handler, amount, "0"));
			request.start();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_fortune_gold_exchange_layout);
		context = this;
		leftBackLayout = (RelativeLayout) findViewById(R.id.me_innertitle_rlayout_leftgoBack);
		backIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);

		cashText = (TextView) findViewById(R.id.me_goldexchange_tv_cash);
		coinText = (TextView) findViewById(R.id.me_goldexchange_tv_coin);
		goldText = (TextView) findViewById(R.id.me_goldexchange_tv_gold);
		goldSpinner = (Spinner) findViewById(R.id.me_goldexchange_sp_goldNum);
		cashSpinner = (Spinner) findViewById(R.id.me_goldexchange_sp_cashNum);

		// Both spinners share one adapter built from the gold_money array, so they list the same
		// amounts.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.gold_money,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		cashSpinner.setAdapter(adapter);
		goldSpinner.setAdapter(adapter);

		cashSpinner.setPrompt("请选择您要充值的银豆数:");
		goldSpinner.setPrompt("请选择您要充值的银豆数:");

		cashExchangeButton = (Button) findViewById(R.id.me_goldexchange_btn_cashexchange);
		goldExchangeButton = (Button) findViewById(R.id.me_goldexchange_btn_goldexchange);
		titleText = (TextView) findViewById(R.id.me_innertitle_tv_title);
		titleText.setText("兑换银豆");

		leftBackLayout.setOnClickListener(this);
		cashExchangeButton.setOnClickListener(this);
		goldExchangeButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// init the request
		Thread request = new Thread(new BalanceRequest(handler));
		request.start();
	}
}
