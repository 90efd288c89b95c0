/*
 * Displays the user's cash, coin and gold balances and links to the wallet screens. onResume runs
 * a BalanceRequest on a new thread each time the screen comes to the front, and its reply goes to
 * handler. showBalance fills the three counts and the withdraw line, and only then makes the
 * chat-for-cash row clickable. onClick maps each row to another activity through
 * AccountSession.switchActivity. Of the shown rows, only the explanation and chat-for-cash rows
 * pass a bundle; chat-for-cash sends the last cash value and the chatCash taken from the
 * PersonalInfo extra.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.RequestKeys;
import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.request2.BalanceRequest;
import alvoVan.max.data.PersonalInfo;

/**
 * 财富中心
 */
public class FortuneCenterActivity extends Activity implements View.OnClickListener
{
	private ImageView backIcon;
	private RelativeLayout backLayout;
	private TextView titleText;
	LinearLayout goldInfoLayout;
	TextView cashText;
	TextView coinText;
	TextView goldText;
	private TextView explainText;
	private RelativeLayout rechargeLayout;
	private RelativeLayout exchangeBeanLayout;
	private RelativeLayout exchangeCoinLayout;
	private RelativeLayout coinForCashLayout;
	private RelativeLayout giftForCashLayout;
	RelativeLayout chatForCashLayout;
	private RelativeLayout getCashLayout;
	TextView getCashInfoText;
	private RelativeLayout phoneFeeLayout;
	CustomDialog progressDialog;
	String cash;
	private String chatCash;
	private PersonalInfo user;
	//我的财富界面标记
	private String isPresented;
	
	private Context context;
	
	private Handler handler = new FortuneCenterHandler(this);
	
	// 显示余额信息，并开放聊天提现入口
	void showBalance(String cash, String coin, String gold)
	{
		chatForCashLayout.setOnClickListener(this);
		// Kept for the chat-for-cash bundle.
		this.cash = cash;
		cashText.setText(cash + "元");
		coinText.setText(coin + "个");
		goldText.setText(gold + "个");
		goldInfoLayout.setVisibility(View.VISIBLE);
		getCashInfoText.setText("现金余额:  " + cash + "元");
	}
	
	@Override
	protected void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_fortunecenter_main);
		context = this;
		// Empty until showBalance runs.
		cash = "";
		chatCash = "";
		// getExtras must be non-null; isPresented may be missing, and then it defaults to 0 below.
		isPresented=getIntent().getExtras().getString("isPresented");
		user = (PersonalInfo) this.getIntent().getExtras().getSerializable("personal");
		// Without a PersonalInfo extra, the chat cash passed on is 0.
		if (user != null)
		{
			chatCash = user.chatCash;
		}
		else
		{
			chatCash = "0";
		}
		
		//界面控件的初始化
		if(isPresented==null){
			isPresented="0";
		}
		backLayout = (RelativeLayout) this.findViewById(
							R.id.me_innertitle_rlayout_leftgoBack);
		backIcon = (ImageView) this.findViewById(
							R.id.me_innertitle_ivLeft);
		goldInfoLayout = (LinearLayout) this.findViewById(
							R.id.me_fortunecenter_llayout_goldInfo_vertical);
		cashText = (TextView) this.findViewById(
							R.id.me_fortunecenter_tv_cash_vertical);
		coinText = (TextView) this.findViewById(
							R.id.me_fortunecenter_tv_coin_vertical);
		goldText = (TextView) this.findViewById(
							R.id.me_fortunecenter_tv_gold_vertical);
		explainText = (TextView) this.findViewById(
							R.id.me_fortunecenter_main_tv_explain);
		rechargeLayout = (RelativeLayout) this.findViewById(
							R.id.me_fortune_main_rlayout_recharge);
		exchangeBeanLayout = (RelativeLayout) this.findViewById(
							R.id.me_fortune_main_rlayout_exchangebean);
		exchangeCoinLayout = (RelativeLayout) this.findViewById(
							R.id.me_fortune_main_rlayout_exchangecoin);
		coinForCashLayout = (RelativeLayout) this.findViewById(
							R.id.me_fortune_main_rlayout_coinForCash);
		giftForCashLayout = (RelativeLayout) this.findViewById(
							R.id.me_fortune_main_rlayout_giftforcash);
		chatForCashLayout = (RelativeLayout) this.findViewById(
							R.id.me_fortune_main_rlayout_chatforcash);
		getCashLayout = (RelativeLayout) this.findViewById(
							R.id.me_fortune_main_rlayout_getCash);
		phoneFeeLayout = (RelativeLayout) this.findViewById(
							R.id.me_fortunecenter_main_rlayout_getPhoneFee);
		getCashInfoText = (TextView) this.findViewById(
							R.id.me_fortune_main_tv_getCashInfo);
		titleText = (TextView) this.findViewById(R.id.me_innertitle_tv_title);
		//界面控件的赋值
		titleText.setText("我的财富");
		explainText.setText("财富说明");
		
		//绑定事件
		explainText.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		rechargeLayout.setOnClickListener(this);
		exchangeBeanLayout.setOnClickListener(this);
		exchangeCoinLayout.setOnClickListener(this);
		coinForCashLayout.setOnClickListener(this);
		giftForCashLayout.setOnClickListener(this);
		getCashLayout.setOnClickListener(this);
		phoneFeeLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.me_fortunecenter_main_tv_explain:
			{
		    	Bundle bundle=new Bundle();
	        	bundle.putString(RequestKeys.contentKey,
	 	        		getResources().getString(R.string.gold_explain));
	        	bundle.putString(RequestKeys.titleKey, "银豆说明");
	        	// Opens the explanation screen with the gold_explain text and a fixed title.
	        	AccountSession.switchActivity(context, GoldBeanExplainApp.class, bundle);
				break;
			}
			
			case R.id.me_fortune_main_rlayout_recharge:
			{
				AccountSession.switchActivity(context, SnsChargeListApp.class, null);
				break;
			}
			
			case R.id.me_fortune_main_rlayout_exchangebean:
			{
				AccountSession.switchActivity(context, GoldExchangeActivity.class, null);
				break;
			}
			
			case R.id.me_fortune_main_rlayout_exchangecoin:
			{
				AccountSession.switchActivity(context, CoinExchangeActivity.class, null);
				break;
			}
			
			case R.id.me_fortune_main_rlayout_coinForCash:
			{
				AccountSession.switchActivity(context, Coin4CashActivity.class, null);
				break;
			}
			
			case R.id.me_fortune_main_rlayout_giftforcash:
			{
				AccountSession.switchActivity(context, GiftExchangeActivity.class, null);
				break;
			}
			
			case R.id.me_fortune_main_rlayout_chatforcash:
			{
				Bundle bundle = new Bundle();
				// cash is the value from the latest showBalance call, and chatcash comes from the
				// PersonalInfo extra or 0.
				bundle.putString("cash", cash);
				bundle.putString("chatcash", chatCash);
				AccountSession.switchActivity(context, ChatforCashActivity.class, bundle);
				break;
			}
			
			case R.id.me_fortune_main_rlayout_getCash:
			{
				AccountSession.switchActivity(context, GetCashActivity.class, null);
				break;
			}
			
			case R.id.me_fortunecenter_main_rlayout_getPhoneFee:
			{
				AccountSession.switchActivity(context, GetPhoneFeeActivity.class, null);
				break;
			}
			
			case R.id.me_innertitle_rlayout_leftgoBack:
			{
				// Dims the back icon to alpha 100 out of 255 before closing.
				backIcon.setAlpha(100);
				finish();
				break;
			}
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		this.finish();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so returning from a
		// recharge or exchange screen fetches the balances again.
		Thread t = new Thread(new BalanceRequest(handler));
		t.start();
	}
}
