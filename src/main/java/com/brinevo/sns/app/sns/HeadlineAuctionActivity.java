/*
 * Shows a screen for bidding on a headline position. onCreate reads an AuctionBidding extra for
 * the bidding id, the current top price and the display length, then fills in the labels.
 * submitBid checks the entered price and runs a BidRequest on a new thread, whose results reach
 * the HeadlineAuctionHandler. The listener fields are built at construction, before onCreate, so
 * dataListener already exists when it is registered with MaxApplication. It is unregistered in
 * onDestroy.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevo.sns.app.AppLog;
import com.brinevo.sns.app.R;
import com.brinevo.sns.app.dialog.DialogUtil;
import com.brinevo.sns.app.dialog.LoadingDialog;
import com.brinevo.sns.app.ui.MessageTip;

import alvoVan.max.project.im.ImListener;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.bid.BidRequest;

import java.text.NumberFormat;

public class HeadlineAuctionActivity extends Activity {

	private String downTime;
	private String maxTimeText;
	private Button auctionButton;
	EditText beanEdit;	
	private TextView bidPriceView;
	int bidPrice;
	private TextView bidTimeView;
	private TextView maxTimeView;
	private TextView minBidPriceView;	
	
	Context context;
	
	int biddingId;
	int maxBidPrice;

	LoadingDialog loadingDialog;

	/**
	 * Zero hides the records badge, but its text is still updated.
	 */
	static void showRecordsNum(HeadlineAuctionActivity activity, int count) {
		TextView view = (TextView) activity.findViewById(R.id.tl_records_num);
		if (count == 0) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
		view.setText("" + count);
	}

	// 校验输入的出价后提交竞价请求
	static void submitBid(HeadlineAuctionActivity activity) {
		try {
			// An empty or non-numeric entry ends here with a tip and no request.
			activity.bidPrice = Integer.parseInt(activity.beanEdit.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
			new MessageTip(activity.context, "对不起，请输入数字！");
			return;
		}
		// With a top price of 120, a bid of 150 fails the 50-bean increment rule and 170 passes.
		// With a top price of 0, 50 is the lowest accepted bid.
		if (activity.bidPrice < 50) {
			new MessageTip(activity.context, "对不起，最低出价不得低于50金豆！");
		} else if (activity.bidPrice <= activity.maxBidPrice) {
			new MessageTip(activity.context, "对不起，当前您竞拍的价格不能小于其他用户竞拍的价格，请高于" + activity.maxBidPrice + "金豆才能竞拍！");
		} else if (activity.bidPrice - activity.maxBidPrice < 50) {
			new MessageTip(activity.context, "对不起，最低加价不得低于50金豆！");
		} else {
			activity.loadingDialog = DialogUtil.showLoading(activity.context, false,
					activity.context.getResources().getString(R.string.progress_dialog_message));
			// The request runs off the UI thread and reports to the handler field, so the loading
			// dialog is left for that handler.
			BidRequest request = new BidRequest(activity.handler, activity.biddingId, activity.bidPrice);
			new Thread(request).start();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.headline_auction_main);
		
		((TextView) findViewById(R.id.tl_title)).setText("竞价");
		// A value of 0 is View.VISIBLE.
		findViewById(R.id.tl_records).setVisibility(0);
		
		context = this;
		
		Intent intent = getIntent();
		AuctionBidding bidding = (AuctionBidding) intent.getSerializableExtra("headlineBiddingObject");
		// Without the extra, the id and price stay 0 and both text fields stay unset.
		if(bidding != null){
			biddingId = bidding.getBiddingId();
			maxBidPrice = bidding.getMaxBidPrice();
			
			NumberFormat nFormat = NumberFormat.getNumberInstance();
			nFormat.setMaximumFractionDigits(1);// 小数点后保留一位
			// Minutes are shown as hours with one decimal, so 90 shows "1.5小时" and 100 shows
			// "1.7小时".
			maxTimeText = nFormat.format((double) bidding.getShowMinutes()/60)+"小时";
			
			// The extras exist at this point, because the bidding object came from them; a missing
			// "downTime" shows "00:00:00".
			downTime = getIntent().getExtras().getString("downTime") == null ? "00:00:00" : getIntent().getExtras().getString("downTime");
			AppLog.log("HeadlineAuctionActivity", "pos:" + bidding.getPosition() + " | biddingId:" + biddingId + " | maxBidprice:" + maxBidPrice);
		}
		MaxApplication.getInstance().addListener(dataListener);
		
		beanEdit = (EditText) findViewById(R.id.bean_edit);
		auctionButton = (Button) findViewById(R.id.auctionButton);
		bidPriceView = (TextView) findViewById(R.id.bidpriceTextView);
		bidTimeView = (TextView) findViewById(R.id.bidTimeTextView);
		minBidPriceView = (TextView) findViewById(R.id.minBidpriceTextView);
		maxTimeView = (TextView) findViewById(R.id.maxTime);
		
		// The bid button reacts to touch events rather than clicks.
		auctionButton.setOnTouchListener(touchListener);
		findViewById(R.id.tl_back).setOnClickListener(clickListener);
		findViewById(R.id.tl_records).setOnClickListener(clickListener);
		
		bidPriceView.setText("当前位置价格:" + maxBidPrice + "金豆");
		bidTimeView.setText("位置倒计时:" + downTime);
		maxTimeView.setText("获得更多关注,每次可以展示" + maxTimeText);
		 if(maxBidPrice == 0){// 未有人出价时
			 minBidPriceView.setText("此位置出价" + maxBidPrice + "金豆,最低出价50金豆.");
		 }else {			 
			 minBidPriceView.setText("此位置出价" + maxBidPrice + "金豆,最低加价50金豆.");
		 }
	}
	
	// 出价按钮触摸监听器
	View.OnTouchListener touchListener = new HeadlineAuctionTouchListener(this);
	// 数据回调监听
	ImListener dataListener = new HeadlineAuctionListener(this);
	Handler handler = new HeadlineAuctionHandler(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MaxApplication.getInstance().removeListener(dataListener);
	}
	
	/*****************************返回*******************************/	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A zero repeat count ignores auto-repeated back presses.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event); 
	}
	
	private View.OnClickListener clickListener = new HeadlineAuctionClickListener(this);
}
