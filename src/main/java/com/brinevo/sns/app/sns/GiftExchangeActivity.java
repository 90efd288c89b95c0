/*
 * Lists the user's exchangeable gifts and lets them pick gifts to convert to cash. onResume starts
 * a background fetch of the gift list each time the screen comes forward. showGifts keeps only
 * exchangeable gifts, resets their selection and count, and stores them in the static
 * exchangeGifts list. refreshTotal recomputes the cash total from the selected gifts and enables
 * or greys out the exchange button, and buildSelectedIds turns the selection and that total into
 * request text.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.dialog.ToastHelper;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request2.GiftListRequest2;
import alvoVan.max.data.GiftBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GiftExchangeActivity extends Activity {
	ListView giftListView;
	/* adapter to refresh gift list. */
	GiftExchangeAdapter adapter;
	private RelativeLayout leftBackLayout;
	Button selectAllButton; // select all or none
	private Button exchangeButton;
	TextView emptyText; // show no gifts.

	/** refresh bottom total price. */
	private TextView totalPriceText;
	private TextView titleText;
	private RelativeLayout bottomLayout;
	private LinearLayout rightLayout;
	float totalPrice;

	CustomDialog loadingDialog;
	Handler handler = new GiftExchangeHandler(this);

	/** cached gift list */
	static List exchangeGifts;
	/** select-all mode */
	Boolean selectAll;
	/** exchange mode */
	private Boolean exchangeEnabled;
	private Boolean loadDone;// 加载远程数据的完成标识

	/**
	 * Builds "ids:", then id:count pairs for the selected gifts, then "|golds:" with totalPrice.
	 * For example, gifts 7 (count 2) and 9 (count 1) with a total of 15.5 give
	 * "ids:7:2,9:1|golds:15.5", and a null or empty list gives just "ids:".
	 */
	protected final String buildSelectedIds() {
		String ids = "";
		ids += "ids:";
		if (exchangeGifts != null && exchangeGifts.size() > 0) {

			for (GiftBean gift : (List<GiftBean>) exchangeGifts) {
				if (gift.selected.booleanValue()) {
					ids += gift.id + ":" + gift.exchangeCount + ",";
				}
			}

			// Drops the trailing comma after the last pair.
			ids = ids.substring(0, ids.length() - 1);
			// totalPrice is whatever refreshTotal last computed, so refreshTotal has to run first
			// for the total to match the selection.
			ids += "|golds:" + totalPrice;
		}

		return ids;
	}

	/***
	 * 筛选出可兑换的礼物并显示。
	 * 
	 * @param listGifts
	 */
	protected final void showGifts(List listGifts,
			final GiftExchangeActivity activity) {

		List gifts = new ArrayList();
		for (GiftBean gift : (List<GiftBean>) listGifts) {
			// Each gift starts unselected, with its exchange count set to its full count.
			gift.exchangeCount = gift.count; // 默认赋最大值给兑换数量
			gift.selected = false;
			// Only gifts whose exchangeable field is exactly "1" are kept.
			if ("1".equals(gift.exchangeable)) {// 是否可兑换
				gifts.add(gift);
			}
		}

		// 暂存兑换的所有礼物
		exchangeGifts = gifts;
		if (exchangeGifts.size() == 0) {
			new ToastHelper(GiftExchangeActivity.this, "您还没有可以兑换的尊贵礼物");
			bottomLayout.setVisibility(View.GONE);
			rightLayout.setVisibility(View.GONE);
		} else {
			rightLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			selectAllButton.setVisibility(View.VISIBLE);
			// selectAll is passed in as it stands; it is false right after onCreate.
			adapter = new GiftExchangeAdapter(this, activity, selectAll);
			giftListView.setAdapter(adapter);
		}
	}

	/**
	 * update the total price when adding or deleting a gift. 更新总礼物价格
	 */
	public final void refreshTotal() {
		// The total is rebuilt from zero on each call, so it reflects only the current selection.
		totalPrice = 0.0f;
		Boolean hasSelected = false;
		for (GiftBean gift : (List<GiftBean>) exchangeGifts) {
			if (gift.selected.booleanValue()) {
				hasSelected = true;
				// price and exchangeCount are text parsed as floats, and text that is not a number
				// throws NumberFormatException.
				totalPrice += Float.parseFloat(gift.price)
						* Float.parseFloat(gift.exchangeCount);
				// 保留两位小数
				BigDecimal bg = new BigDecimal(totalPrice);
				// The sum is rounded to two places, half up, after each gift: 1.5 × 3 gives 4.5,
				// then adding 0.333 × 1 gives 4.833, which is stored as 4.83.
				totalPrice = bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			}
		}
		// 是否显示底部的礼物兑换现金的布局
		if (hasSelected) {
			bottomLayout.setVisibility(View.VISIBLE);
			totalPriceText.setText("可兑换 " + totalPrice + "元 现金  ");
			exchangeButton
					.setBackgroundResource(R.drawable.title_rightbtn_red_selector);
			exchangeButton.setClickable(true);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
			totalPriceText.setText("请选择需要兑换的礼物");
			exchangeButton.setBackgroundResource(R.drawable.button_gray);
			exchangeButton.setClickable(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_fortune_gift_exchange_layout);

		/**
		 * cached gift list
		 */
		exchangeGifts = new ArrayList();
		/**
		 * select-all mode
		 */
		selectAll = false;
		/**
		 * exchange mode
		 */
		exchangeEnabled = false;

		/**
		 * 加载远程数据的完成标识
		 */
		loadDone = false;

		// Header
		totalPriceText = (TextView) findViewById(R.id.me_fortunecenter_giftexchange_tv_giftpriceAll);
		titleText = (TextView) findViewById(R.id.me_innertitle_tv_title);
		titleText.setText("礼物兑现金");

		selectAllButton = (Button) findViewById(R.id.me_innertitle_btn_btnRight);
		selectAllButton.setText("全选");
		emptyText = (TextView) findViewById(R.id.me_fortunecenter_giftexchange_tv_nogift);
		exchangeButton = (Button) findViewById(R.id.me_fortunecenter_giftexchange_btn_giftexchange);
		bottomLayout = (RelativeLayout) findViewById(R.id.me_fortunecenter_giftexchange_rlayout_bottom);
		leftBackLayout = (RelativeLayout) findViewById(R.id.me_innertitle_rlayout_leftgoBack);
		leftBackLayout.setOnClickListener(new InnerTitleBackListener(this));
		rightLayout = (LinearLayout) findViewById(R.id.me_innertitle_llayout_right);
		giftListView = (ListView) findViewById(R.id.me_fortune_giftexchange_lv_giftlist);

		selectAllButton.setOnClickListener(new SelectAllClickListener(this));
		// confirm gift exchange to cash.
		exchangeButton.setOnClickListener(new ExchangeClickListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new list request starts on every resume, not only the first.
		Thread request = new Thread(new GiftListRequest2(handler, AppConfig.getAccount(), "100", "1", "1"));
		request.start();
		// adapter stays null until showGifts has built one.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

}
