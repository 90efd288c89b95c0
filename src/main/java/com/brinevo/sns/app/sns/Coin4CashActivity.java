/*
 * Shows the user's cash, coin and gold balances and sends an order to exchange a chosen cash
 * amount. The balance is requested on a background thread in every onResume, and the exchange is
 * sent on another thread when the button is pressed. Both requests are given the same handler,
 * which holds this activity. The spinner amounts come from the cash_money array resource. The back
 * area and the exchange button share one click listener.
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

/**
 * 兑换现金
 */
public class Coin4CashActivity extends Activity implements View.OnClickListener{
	
	/**
	 * TITLE层对象
	 */
	private RelativeLayout backLayout;
	private ImageView backIcon;
	private TextView titleText;
	
	/**
	 * 这是信息输入区域对象
	 */
	TextView cashText;
	TextView coinText;
	TextView goldText;
	private Spinner coinNumSpinner;
	
	
	Context context;
	
	/**
	 * 兑换按钮
	 */
	private Button exchangeButton;
	
	//LOADING
	CustomDialog loadingDialog;
	
	/**
	 * Built once per instance with a reference to this activity and passed to both the balance and
	 * the order request, so their results come back through one object.
	 */
	Handler handler =new Coin4CashHandler(this); 
	
	// 显示余额：现金、金币、金子
	static void showBalance(Coin4CashActivity activity, String cash, String coinCount, String goldCount) {
		// Each value is shown as received with only a unit appended; a null argument would appear
		// as the text "null" followed by the unit.
		activity.cashText.setText(cash + "元");
		activity.coinText.setText(coinCount + "个");
		activity.goldText.setText(goldCount + "个");
	}
	
	//执行兑换或返回
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_innertitle_rlayout_leftgoBack:
			// Alpha here is on the 0–255 scale, so 100 dims the icon to roughly 40% just before
			// the activity closes.
			backIcon.setAlpha(100);
			finish();
			break;
			
		case R.id.me_coinexchange_btn_coinexchange:
			
			// The amount is the spinner's currently selected entry as text; if the array were
			// empty the position would be -1 and this lookup would throw.
			String coinNum =(String)coinNumSpinner.getAdapter().getItem
			(coinNumSpinner.getSelectedItemPosition()).toString();
			
		    // Created before the thread starts, so the dialog already exists when the order result
		    // can arrive.
		    loadingDialog = DialogFactory.createMessageDialog(context, false, "获取中...");
			
			// The two fixed codes passed after the amount are the only difference from the coin
			// exchange screen's request, which sends "2" and "1915".
			new Thread(new GoldOrderRequest(handler,coinNum,"3","1917")).start();	
			break;

		default:
			break;
		}
	}
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, otherwise Android throws; the pixel
		// format is set first for the whole window.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_fortune_cash_exchange_layout);
		
		context = this;
		
		
		/*BACK*/		
		backLayout =(RelativeLayout)findViewById(R.id.me_innertitle_rlayout_leftgoBack);
		backIcon =(ImageView)findViewById(R.id.me_innertitle_ivLeft);
		
		
		// 设置信息区域

		cashText = (TextView)findViewById(R.id.me_coinexchange_tv_cash);
		coinText = (TextView)findViewById(R.id.me_coinexchange_tv_coin);
		goldText = (TextView)findViewById(R.id.me_coinexchange_tv_gold);
		coinNumSpinner =(Spinner)findViewById(R.id.me_coinexchange_sp_coinNum);
		
		// Spinner entries are fixed strings from the cash_money resource array, and the selected
		// one is sent unchanged as the amount.
		ArrayAdapter<CharSequence> adapter = 
				ArrayAdapter.createFromResource(Coin4CashActivity.this,
					R.array.cash_money, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		coinNumSpinner.setAdapter(adapter);
		coinNumSpinner.setPrompt("请选择您要兑换的金额（元）:");
		
		
		//兑换按钮
		exchangeButton = (Button)findViewById(R.id.me_coinexchange_btn_coinexchange);
		
		
		titleText = (TextView)findViewById(R.id.me_innertitle_tv_title);
		titleText.setText("兑换现金");
		
		// Both views route to onClick, which tells them apart by view id; the back layout's id
		// matches the first case.
		backLayout.setOnClickListener(this);
		exchangeButton.setOnClickListener(this);
		 
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        finish();
	}


	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on the first start and again each time the screen returns to the foreground, so the
		// balance is re-read on every visit.
		new Thread(new BalanceRequest(handler)).start();
		
		}

}
