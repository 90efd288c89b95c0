/*
 * Routes clicks on the auction screen's two controls, the back view and the bid button, and
 * ignores other ids. Back hides the soft keyboard and finishes the activity, and bid calls the
 * activity's static submitBid with the activity.
 */
package com.brinevo.sns.app.sns;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brinevo.sns.app.R;

/**
 * 拍卖详情触点监听器
 * 
 * 
 */
final class AuctionClickListener implements View.OnClickListener {
	private QiaoyuShowAuctionActivity activity;

	AuctionClickListener(QiaoyuShowAuctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.qiaoyushow_auction_title_gobackview : // 返回
				InputMethodManager  inputManager=(InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hiding the keyboard needs a window token, so it is dismissed only when some view
				// holds focus, but the activity finishes either way.
				View focus = activity.getCurrentFocus();
				if (focus != null) {
					inputManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				activity.finish();
				break;
			case R.id.auctionButton: // 提交竞价
				QiaoyuShowAuctionActivity.submitBid(activity);
				break;
		}
	}
}
