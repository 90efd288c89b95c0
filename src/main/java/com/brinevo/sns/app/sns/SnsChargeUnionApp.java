/*
 * Runs the UnionPay top-up screen. It is wired like the Alipay screen: one ChargeClickListener on
 * the back, OK and right-hand buttons, and an amount spinner from R.array.charge_amounts.
 * startUnionPay either launches the installed plugin with the server's trade number, or shows a
 * dialog that offers the plugin's download. The plugin answers through onActivityResult, which
 * forwards its pay_result string to payResultHandler as message what 1. The static
 * pluginDownloading flag changes the dialog's wording while a download is running.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;

/**
 * 银联充值: the user picks an amount; the server gives a trade number (TradeRequest), which the
 * UnionPay payment plugin pays. Without the plugin the user is offered its download.
 */
public class SnsChargeUnionApp extends Activity {

	static final String TAG = "SnsChargeUnionApp";
	/** Package of the UnionPay payment plugin. */
	private static final String PLUGIN_PACKAGE = "com.unionpay.uppay";
	/**
	 * The request code that links the plugin launch to the result check in onActivityResult.
	 */
	private static final int PLUGIN_REQUEST = 10;
	/** Set while the plugin's download runs. */
	static boolean pluginDownloading;

	Context context;
	/**
	 * A handler bound to this activity, separate from payResultHandler.
	 */
	Handler handler = new ChargePayHandler(this);
	/** Takes the plugin's result string (what 1). */
	private Handler payResultHandler = new AlipayResultHandler(this);
	String chargeAmount;
	ArrayAdapter<CharSequence> amountAdapter;
	Spinner amountSpinner;
	CustomDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_charge_online);
		context = this;
		((TextView) findViewById(R.id.me_innertitle_tv_title)).setText("银联充值");
		View.OnClickListener clickListener = new ChargeClickListener(this);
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
	 * Closes progressDialog if it exists and is showing; otherwise does nothing.
	 */
	void onPayResult() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	/** Opens the plugin on the server's trade number, or offers to download the plugin. */
	static void startUnionPay(SnsChargeUnionApp app, String tradeNo) {
		// This returns null when the package is not installed or has no launcher activity. Both
		// cases lead to the download dialog.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(PLUGIN_PACKAGE);
		if (intent == null) {
			// If a download is already running, the dialog asks the user to install and retry;
			// otherwise it asks whether to install. 确定 goes to UnionPayDownloadListener and 取消
			// goes to DismissDialogListener.
			new AlertDialog.Builder(app).setTitle("提示")
					.setMessage(pluginDownloading ? "银联支付控件正在下载，请安装后再试" : "完成购买需要安装银联支付控件，是否安装？")
					.setPositiveButton("确定", new UnionPayDownloadListener(app))
					.setNegativeButton("取消", new DismissDialogListener(app)).show();
			// Nothing is launched in this case, so no activity result will follow.
			return;
		}
		// The trade number travels to the plugin under the extra "paydata".
		intent.putExtra("paydata", tradeNo);
		app.startActivityForResult(intent, PLUGIN_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for PLUGIN_REQUEST that carry a pay_result string are forwarded. A result
		// with null data, or without that extra, sends no message at all.
		if (requestCode == PLUGIN_REQUEST && data != null && data.getStringExtra("pay_result") != null)
			payResultHandler.sendMessage(Message.obtain(payResultHandler, 1, data.getStringExtra("pay_result")));
	}
}
