/*
 * Bid screen for one headline auction, passed in as a serialized HeadlineBidding extra. onCreate
 * copies the id and prices from that object into fields, shows the lowest allowed bid and the
 * round length, and starts a countdown timer from the show time minus the current time. submitBid
 * reads the entered amount, enforces the same lowest bid, shows a loading dialog and sends the bid
 * on a background thread. The response goes to bidHandler. formatCountdown turns milliseconds into
 * the HH:MM:SS text used by the countdown.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;

import alvoVan.max.request2.GiftListRequest;

import java.text.NumberFormat;

public class QiaoyuShowAuctionActivity extends Activity{
	int auctionId;
	int currentPrice;
	int bidPrice;
	int baseBid;
	int stepPrice;
	private String auctionTimeText;
	
	CustomDialog loadingDialog;
	
	private TextView bidPriceText;
	TextView countdownText;
	private TextView maxTimeText;
	private String downTime;

	private HeadlineBidding bidObject;

	private View.OnClickListener clickListener = new AuctionClickListener(this); 
	private View backView;
	private Button auctionButton;

	// Validates the entered bid against the minimum price and sends it.
	static void submitBid(QiaoyuShowAuctionActivity activity) {
		try {
			// Empty, non-numeric or out-of-range text all land in the catch, show a toast and send
			// nothing.
			activity.bidPrice = Integer.parseInt(activity.bidEdit.getText().toString());
		} catch (Exception e) {
			new ToastHelper(activity.activityContext, "对不起，您输入的数字不正确，请重新输入");
			return;
		}
		if (activity.currentPrice == 0) {
			if (activity.bidPrice < activity.baseBid + activity.stepPrice) {
				new ToastHelper(activity.activityContext, "对不起，最低出价不得低于" + (activity.baseBid + activity.stepPrice) + "银豆！");
				return;
			}
		} else if (activity.bidPrice < activity.stepPrice + activity.currentPrice) {
			new ToastHelper(activity.activityContext, "对不起，最低出价不得低于" + (activity.stepPrice + activity.currentPrice) + "银豆！");
			return;
		}
		// The dialog is stored in a field, where code outside this method can reach it after the
		// response.
		activity.loadingDialog = DialogFactory.createMessageDialog(activity.activityContext, false,
				activity.activityContext.getResources().getString(R.string.progress_dialog_message));
		GiftListRequest bidRequest = new GiftListRequest(activity.bidHandler, activity.auctionId, activity.bidPrice);
		new Thread(bidRequest).start();
	}
	
	/**
	 * Example: 3723000 ms gives "01:02:03". Hours are not capped, so 100 hours or more print with
	 * three or more digits. A zero or negative time fails every check and prints "00:00:00".
	 */
	static String formatCountdown(long time) {
		StringBuilder strBuilder = new StringBuilder();
		try {
			if (time >= 3600000) {
				String hourString = String.valueOf(time/3600000);
				// Single-digit parts get a leading zero so each field is at least two characters
				// wide.
				strBuilder.append(hourString.length() == 1 ? "0"+hourString : hourString);
			}else {
				strBuilder.append("00");
			}
			strBuilder.append(":");
			// The remainder after whole hours is split into minutes, and the remainder after whole
			// minutes into seconds. Leftover milliseconds below one second are dropped.
			long remainTime = time%3600000;
			if (remainTime >= 60000) {
				String minuteString = String.valueOf(remainTime/60000);
				strBuilder.append(minuteString.length() == 1 ? "0"+minuteString : minuteString);
			}else {
				strBuilder.append("00");
			}
			strBuilder.append(":");
			
			remainTime = remainTime%60000;
			if (remainTime >= 1000) {
				String secondString = String.valueOf(remainTime/1000);
				strBuilder.append(secondString.length() == 1 ? "0"+secondString : secondString);
			}else {
				strBuilder.append("00");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return "00:00:00";
		}
		return strBuilder.toString();
	}
	
	Context activityContext;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qiaoyushow_auction_main);
		activityContext = this;
		
		bidObject = (HeadlineBidding) getIntent().getSerializableExtra("headlineBiddingObject");
		// Without the extra, the prices stay 0 and auctionTimeText and downTime stay null, so the
		// screen shows a lowest bid of 0 and no timer is started.
		if (bidObject != null) {
			auctionId = bidObject.getBiddingId();
			currentPrice = bidObject.getTopBidAmount();
			baseBid = bidObject.getPrice();
			stepPrice = bidObject.getBidCount();

			NumberFormat format = NumberFormat.getNumberInstance();
			format.setMaximumFractionDigits(1);
			
			// The length in seconds is divided by 3600 and shown with at most one decimal place,
			// labelled in hours.
			this.auctionTimeText = format.format(bidObject.getTimeLengthSeconds()/3600.0)+" 小时";
			
			
			// A missing downTime extra is treated the same as "00:00:00", which hides the
			// countdown below.
			downTime = getIntent().getExtras().getString("downTime") == null ? "00:00:00" : getIntent().getExtras().getString("downTime");
		}
		bidEdit = (EditText) findViewById(R.id.bean_edit);
		auctionButton = (Button) findViewById(R.id.auctionButton);
		bidPriceText = (TextView) findViewById(R.id.bidpriceTextView);
		countdownText = (TextView) findViewById(R.id.bidTimeTextView);
		maxTimeText = (TextView) findViewById(R.id.maxTime);
		backView = findViewById(R.id.qiaoyushow_auction_title_gobackview);
		
		auctionButton.setOnClickListener(clickListener);
		backView.setOnClickListener(clickListener);
		
		
		
		// Same rule submitBid enforces, so the price shown is the lowest bid that will be
		// accepted.
		int minPrice = currentPrice==0 ? (baseBid + stepPrice) : (stepPrice + currentPrice);
		bidPriceText.setText(""+minPrice);

		if ("00:00:00".equals(downTime)) {
			countdownText.setVisibility(View.GONE);
		}else {
			countdownText.setVisibility(View.VISIBLE);
		}
		maxTimeText.setText("每轮秀场时间为: "+auctionTimeText);
		
		if (bidObject != null && countdownText != null) {
			// Both times are parsed as longs and their difference is passed to formatCountdown,
			// which reads it as milliseconds. A non-numeric string throws here.
			long remainingTime = Long.parseLong(bidObject.getShowTime()) - Long.parseLong(bidObject.getCurTime());
			countdownText.setText(formatCountdown(remainingTime));
			
			// The timer gets the activity and the starting duration. The countdown text above is
			// set first, so a value shows before the first tick.
			AuctionCountDownTimer countDownTimer = new AuctionCountDownTimer(this, remainingTime);
			countDownTimer.start();
		}
	}
	
	
	Handler bidHandler = new AuctionHandler(this);
	
	

	
	EditText bidEdit;
	

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on its first press simply finishes, with no result set for the caller.
		if( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}

}
