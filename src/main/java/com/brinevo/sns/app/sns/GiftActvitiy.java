/*
 * Gift catalogue screen that either shows gifts or, when an accountid extra is present, works in
 * send mode for that account. onCreate reads the extras, builds the reusable popup dialog, shows a
 * loading dialog and starts a GiftCatalogTask whose replies go to dataHandler. showGifts fills the
 * grid from a list and creates the icon cache, and showGiftPopup fills the popup from giftInfo
 * using that cache, so showGifts must have run before the popup is filled. In the code here,
 * sendMode only changes the popup button labels, and both buttons report to one shared listener.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.ImageCache;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request.GiftCatalogTask;
import alvoVan.max.request.SettingsBean;

import java.util.ArrayList;
import java.util.HashMap;

public class GiftActvitiy extends Activity {

	/* popup dialog for the selected gift. */
	Dialog giftDialog;

	/* selected gift info shown in the popup. */
	// see gift_send_dialog.xml
	ImageView popupIcon;
	ImageView popupCurrencyIcon;
	TextView popupNameText;
	TextView popupPriceText;
	private Button sendButton, cancelButton;

	/* control modes. */
	boolean sendMode;
	boolean loading;

	/* local data structures. */

	GridView giftGrid;
	/**
	 * Looked up by a gift's label and read as a Drawable; recreated on each showGifts call, so
	 * icons from an earlier list are dropped.
	 */
	HashMap iconCache;
	GiftAdapter giftAdapter;
	CustomDialog loadingDialog;
	SettingsBean giftInfo;

	/* user id. */
	String accountId;

	/* gift id. */
	String giftId;

	/* popup buttons listener. */
	private View.OnClickListener popupClickListener = new GiftPopupClickListener(
			this);

	void showGifts(ArrayList list) {
		iconCache = new HashMap<>();
		giftAdapter = new GiftAdapter(this, list, this, iconCache);
		giftGrid.setAdapter(giftAdapter);
		giftGrid.setOnItemClickListener(new GiftItemClickListener(this, list));
		// size the grid to fit all rows, four gifts per row
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) giftGrid.getLayoutParams();
		// The first item view is built and measured to get one row's height, so the list needs at
		// least one gift. measure(0, 0) passes an UNSPECIFIED spec, which lets the item take its
		// natural size.
		View itemView = giftAdapter.getView(0, null, giftGrid);
		itemView.measure(0, 0);
		// 15 pixels per row are added on top of the measured item height.
		int rowHeight = itemView.getMeasuredHeight() + 15;
		int count = giftAdapter.getCount();
		// The row count is the gift count divided by four, rounded up: 10 gifts with 100 px rows
		// give 3 rows, so 300 px, while 8 gifts give exactly 2 rows.
		layoutParams.height = count % 4 == 0 ? rowHeight * (count / 4) : rowHeight * (count / 4 + 1);
		giftGrid.setLayoutParams(layoutParams);
	}

	void showGiftPopup() {
		// The loading image stays up until a cached or freshly loaded icon replaces it.
		popupIcon.setImageResource(R.drawable.loading_progress);
		popupNameText.setText(giftInfo.coinAmount);
		// A link of "0" marks a free gift and hides the currency icon. Otherwise a beanAmount of
		// "0" picks the gold icon, any other value picks the coin icon, and link is shown as the
		// price.
		if ("0".equals(giftInfo.link)) {
			popupCurrencyIcon.setVisibility(View.GONE);
			popupPriceText.setText("免费礼物");
		} else {
			if ("0".equals(giftInfo.beanAmount)) {
				popupCurrencyIcon.setImageResource(R.drawable.fortunecenter_main_gold);
			} else {
				popupCurrencyIcon.setImageResource(R.drawable.fortunecenter_main_coin);
			}
			popupCurrencyIcon.setVisibility(View.VISIBLE);
			popupPriceText.setText(giftInfo.link);
		}
		// A cached icon is used at once. A null or empty label leaves the loading image in place.
		// Otherwise the image is loaded through ImageCache and handed to GiftImageLoadCallback.
		if (iconCache.get(giftInfo.label) != null) {
			popupIcon.setImageDrawable((Drawable) iconCache.get(giftInfo.label));
		} else if (giftInfo.label != null && !"".equals(giftInfo.label)) {
			ImageCache.getInstance().loadImageDefaultSize(giftInfo.label, new GiftImageLoadCallback(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gift_layout);
		// get parameters, accountId=null ==>show, otherwise send.
		giftId = getIntent().getExtras().getString("id");
		accountId = getIntent().getExtras().getString("accountid");
		if (accountId == null || "".equals(accountId)) {
			sendMode = false;
		} else {
			sendMode = true;
		}
		/* header position. */
		((TextView) findViewById(R.id.gift_detail_title_text)).setText(getIntent().getExtras().getString("title"));
		/* grid position. */
		giftGrid = (GridView) findViewById(R.id.gift_grid);
		findViewById(R.id.gift_detail_title_gobackview).setOnClickListener(new GiftCloseListener(this));
		/* send gift dialog. */
		giftDialog = new Dialog(this, R.style.giftPopup);
		View dlgView = getLayoutInflater().inflate(R.layout.gift_send_dialog,
				null);
		giftDialog.setContentView(dlgView);
		giftDialog.setCanceledOnTouchOutside(true);

		popupIcon = (ImageView) dlgView.findViewById(R.id.gift_popup_iv_icon);
		popupNameText = (TextView) dlgView.findViewById(R.id.gift_popup_name);
		popupCurrencyIcon = (ImageView) dlgView.findViewById(R.id.gift_popup_moneyorcoin);
		popupPriceText = (TextView) dlgView.findViewById(R.id.gift_popup_price);
		sendButton = (Button) dlgView.findViewById(R.id.gift_popup_btn_ok);
		cancelButton = (Button) dlgView.findViewById(R.id.gift_popup_btn_cancle);
		/* dialog's operation part. */
		if (sendMode) {
			sendButton.setText(R.string.gift_popup_btn_send);
			cancelButton.setText(R.string.gift_popup_btn_cancle);
		} else {
			sendButton.setText(R.string.gift_popup_btn_to_donation);
			cancelButton.setText(R.string.gift_popup_btn_buy);
		}
		/* operation buttons click listener. */
		sendButton.setOnClickListener(popupClickListener);
		cancelButton.setOnClickListener(popupClickListener);
		/* init the request. */
		loading = true;
		loadingDialog = DialogFactory.createMessageDialog(GiftActvitiy.this, true, "正在获取数据...");
		loadingDialog.setOnDismissListener(new GiftDismissListener(this));
		Thread request = new Thread(new GiftCatalogTask(dataHandler,
				true, giftId));
		request.start();
	}

	/**
	 * Field initialisers run when the object is built, before onCreate, so dataHandler is already
	 * set even though it is declared below the method.
	 */
	Handler dataHandler = new GiftHandler(this);

}
