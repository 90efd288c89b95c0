/*
 * Confirmation screen for turning account balance into phone credit: onCreate reads the target
 * phone number and amount from the launching intent, works out the amount to be paid, fills the
 * labels and starts a background BalanceRequest. The submit button checks that a password was
 * typed and then starts a PayItemListRequest on its own thread. Both requests are given the same
 * handler, which holds this activity. showBalance writes into a view found in onCreate, so it only
 * works once onCreate has run.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request2.BalanceRequest;
import alvoVan.max.request2.PayItemListRequest;

public class GetPhoneFeeConfirmActivity extends Activity implements
		View.OnClickListener {

	private TextView accountIdText, phoneNumText, rechargeBalanceText,
			paidAmountText;
	private RelativeLayout leftBackLayout;
	private ImageView leftIcon;
	private EditText pwdEdit;
	private Button submitButton;
	private Context context;
	private String accountId, phoneNumber, rechargeBalance;
	
	private String paidAmount;
	TextView balanceText;
	private Boolean selfRecharge;
	CustomDialog progressDialog;

	String extraInfo;

	/**
	 * Every background request started here is given this one handler, so all of their replies
	 * come back through it.
	 */
	private Handler handler = new GetPhoneFeeConfirmHandler(this);

	/**
	 * Package visibility lets other classes in this package update the balance label.
	 */
	void showBalance(String balance) {
		balanceText.setText("可用余额: " + balance + "元");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// titlebar back button
		case R.id.me_innertitle_rlayout_leftgoBack:
			// ImageView.setAlpha takes 0 to 255, so 100 dims the back icon before the screen
			// closes.
			leftIcon.setAlpha(100);
			finish();
			break;

		case R.id.me_getcash_confrim_btn_submit:
			// verify form data
			boolean bVerify = true;
			// An empty password only shows a toast; no request is sent and the screen stays open.
			if (pwdEdit.getText().toString() == null
					|| "".equals(pwdEdit.getText().toString())) {
				bVerify = false;
				new ToastHelper(this, "请输入密码");
			}

			// submit to server
			if (bVerify) {
				/* account id, password, recharge amount, phone number. */
				String paramsString = accountId + ","
						+ pwdEdit.getText().toString() + "," + rechargeBalance
						+ "," + phoneNumber;

				String cashPassword = pwdEdit.getText().toString();
				progressDialog = DialogFactory.createMessageDialog(this,
						false, "兑换中...");
				// The request runs on a separate thread so the UI thread is not blocked, and the
				// dialog created just before is kept in progressDialog so it can be dismissed
				// later.
				Thread request = new Thread(new PayItemListRequest(handler,
						paramsString));
				request.start();
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// requestWindowFeature must come before setContentView, since Android throws once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_fortune_getphonefee_confirm_layout);

		context = this;
		accountId = AppConfig.account;
		Bundle extras = getIntent().getExtras();
		// Without extras, phone number, amount and paid amount stay null and the labels show the
		// text "null".
		if (extras != null) {
			phoneNumber = extras.getString("recharge_phonenum");
			rechargeBalance = extras.getString("recharge_balance");
			// The key is read exactly as written, leading space included; a missing key gives
			// false.
			selfRecharge = extras.getBoolean(" isSelfRecharge");
			// Self recharge pays 99% of the amount, otherwise 98.5%, so "100" gives about 99 or
			// about 98.5. The result is Double's own text and can carry many decimals, and a null
			// or non-numeric amount makes parseDouble throw.
			if (selfRecharge) {
				paidAmount = ((Double.parseDouble(rechargeBalance) * 0.99) + "");
			} else {
				paidAmount = ((Double.parseDouble(rechargeBalance) * 0.985) + "");
			}
		}
		((TextView) findViewById(R.id.me_innertitle_tv_title))
				.setText("兑换话费信息确认");

		pwdEdit = (EditText) findViewById(R.id.me_getcash_confrim_et_pwd);
		accountIdText = (TextView) findViewById(R.id.me_getphonefee_confrim_tv_accountId);
		balanceText = (TextView) findViewById(R.id.me_getphonefee_confrim_tv_accoutCashNum);
		phoneNumText = (TextView) findViewById(R.id.me_getPhonefee_confrim_tv_phoneNum);
		paidAmountText = (TextView) findViewById(R.id.me_getPhonefee_confrim_tv_paidNum);
		rechargeBalanceText = (TextView) findViewById(R.id.me_getPhonefee_confrim_tv_rechargeBalance);
		accountIdText.setText("巧遇号：" + accountId);
		phoneNumText.setText("充值号码：" + phoneNumber);
		rechargeBalanceText.setText("充值金额：" + rechargeBalance);
		paidAmountText.setText("应付余额：" + paidAmount);

		submitButton = (Button) findViewById(R.id.me_getcash_confrim_btn_submit);
		leftBackLayout = (RelativeLayout) findViewById(R.id.me_innertitle_rlayout_leftgoBack);
		leftIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);
		submitButton.setText("确 认");
		submitButton.setOnClickListener(this);
		leftBackLayout.setOnClickListener(this);
		// init the request
		Thread request = new Thread(new BalanceRequest(handler));
		request.start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
