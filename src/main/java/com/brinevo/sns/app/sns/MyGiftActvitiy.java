/*
 * Shows the user's gifts in two grids, noble gifts (type "1") and common gifts (type "0"), from a
 * list fetched on a background thread each time the activity resumes. onCreate binds the views,
 * builds a gift detail dialog and opens a loading dialog. showGifts then splits the fetched list,
 * gives both grid adapters one shared image cache, and sizes each grid so all its rows show.
 * fillGiftDialog fills the detail dialog from selectedGift and that same cache, so selectedGift
 * must be set and showGifts must have run before it is called.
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
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.common.ImageCache;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request2.GiftListRequest2;
import alvoVan.max.data.GiftBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 我的礼物
 */
public class MyGiftActvitiy extends Activity {
	private GridView nobleGrid;
	private GridView commonGrid;
	private TextView nobleEmptyText;
	private TextView commonEmptyText;
	private List gifts;
	
	ArrayList nobleGifts;
	ArrayList commonGifts;
	
	MyGiftAdapter nobleAdapter;
	MyGiftAdapter commonAdapter;
	
	HashMap imageCache;

	/**
	 * Set in onCreate and cleared only by stopLoading.
	 */
	boolean loading;
	
	CustomDialog loadingDialog;
	
	CustomDialog refreshDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.me_mygift);
		
		TextView textView = (TextView) this.findViewById(R.id.me_innertitle_tv_title);
		textView.setText("我的礼物");
		
		nobleGrid = (GridView)this.findViewById(R.id.me_mygift_gv_noblegifts);
		commonGrid = (GridView)this.findViewById(R.id.me_mygift_gv_commongifts);
		submitButton = (Button)this.findViewById(R.id.me_mygift_btn_submit);
		
		commonEmptyText = (TextView) this.findViewById(R.id.me_mygift_tv_nocommongifts);
		nobleEmptyText = (TextView) this.findViewById(R.id.me_mygift_tv_nonoblegifts);
		
		this.findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(new CloseClickListener(this));
		
		submitButton.setOnClickListener(new GiftExchangeButtonListener(this));
		
		giftDialog = new Dialog(this,R.style.giftPopup);
		View view = this.getLayoutInflater().inflate(R.layout.me_gift_dialog, null);
		giftDialog.setContentView(view);
		giftDialog.setCanceledOnTouchOutside(true);
		
		popupIcon = (ImageView) view.findViewById(R.id.me_gift_popup_iv_icon);
		popupTypeIcon = (ImageView) view.findViewById(R.id.me_gift_dialog_gift_coinorbean);
		popupName = (TextView)view.findViewById(R.id.me_gift_popup_name);
		popupPrice = (TextView)view.findViewById(R.id.me_gift_popup_price);
		popupCancelButton = (Button) view.findViewById(R.id.me_gift_popup_btn_cancle);
		popupCancelButton.setOnClickListener(cancelClickListener);
		
		
		nobleGifts = new ArrayList();
		commonGifts = new ArrayList();
		
		loading = true;
		loadingDialog = DialogFactory.createMessageDialog(this, true, "正在获取数据...");
		loadingDialog.setOnDismissListener(new MyGiftDismissListener(this));

	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so handler already
	 * exists when onResume hands it to the request.
	 */
	Handler handler = new MyGiftHandler(this);
	
	/*
	  该方法用于显示礼物数据。
	 */
	protected final void showGifts(GiftListRequest2 r) {
		// Each call rebuilds both lists and the cache from scratch, so a repeat fetch on resume
		// replaces the shown gifts rather than adding to them.
		gifts = r.getGifts();
		
		nobleGifts = new ArrayList();
		commonGifts = new ArrayList();
		
		// Gifts whose type is neither "1" nor "0" go into neither list and are not shown.
		for(Iterator i = gifts.iterator(); i.hasNext(); ) {
			GiftBean gift = (GiftBean)i.next();
			if ("1".equals(gift.type)) {
				nobleGifts.add(gift);
			} else if ("0".equals(gift.type)) {
				commonGifts.add(gift);
			}
		}
		
		// Both adapters get this same map, and fillGiftDialog reads icons from it by gift URL.
		imageCache = new HashMap();

		nobleAdapter = new MyGiftAdapter(this, nobleGifts, this, imageCache);
		if (nobleGifts.size() != 0) {
			nobleEmptyText.setVisibility(View.GONE);
			nobleGrid.setVisibility(View.VISIBLE);
			nobleGrid.setAdapter(nobleAdapter);
			LinearLayout.LayoutParams nobleparams = (LinearLayout.LayoutParams) nobleGrid.getLayoutParams();
			// A throwaway view for the first cell is built and measured with unspecified size (0,
			// 0) only to learn one row's height.
			View nobleItem = nobleAdapter.getView(0, null, nobleGrid);
			nobleItem.measure(0, 0);
			int nobleHeight = nobleItem.getMeasuredHeight() + 30;
			int nobleCount = nobleAdapter.getCount();
			// Height is the number of rows times (cell height + 30), with four cells per row and
			// the row count rounded up. For 5 gifts and a 100-pixel cell, 5 % 4 != 0, so the
			// height is 130 * (1 + 1) = 260.
			nobleparams.height = nobleCount % 4 == 0 ? nobleHeight*(nobleCount/4) :nobleHeight*(nobleCount/4+1);
			nobleGrid.setLayoutParams(nobleparams);
		} else {
			nobleGrid.setVisibility(View.GONE);
			nobleEmptyText.setText("您还没有金币礼物");
			nobleEmptyText.setVisibility(View.VISIBLE);
		}
		
		commonAdapter = new MyGiftAdapter(this, commonGifts, this, imageCache);
		if (commonGifts.size() != 0) {
			commonEmptyText.setVisibility(View.GONE);
			commonGrid.setVisibility(View.VISIBLE);
			commonGrid.setAdapter(commonAdapter);
			LinearLayout.LayoutParams commonparams = (LinearLayout.LayoutParams) commonGrid.getLayoutParams();
			View commonItem = commonAdapter.getView(0, null, commonGrid);
			commonItem.measure(0, 0);
			int commonHeight = commonItem.getMeasuredHeight() + 30;
			int commonCount = commonAdapter.getCount();
			commonparams.height = commonCount % 4 == 0 ?  commonHeight*(commonCount/4) :commonHeight*(commonCount/4+1);
			commonGrid.setLayoutParams(commonparams);
		} else {
			commonGrid.setVisibility(View.GONE);
			commonEmptyText.setText("您还没有银豆礼物");
			commonEmptyText.setVisibility(View.VISIBLE);
		}
		
		nobleGrid.setOnItemClickListener(new MyGiftItemClickListener(this));
		commonGrid.setOnItemClickListener(new MyGiftExchangeItemClickListener(this));
	}

	/*
	  用所选礼物的信息填充礼物对话框，图标未缓存时异步加载。
	 */
	static void fillGiftDialog(MyGiftActvitiy actvitiy) {
		// A progress placeholder shows until a cached or loaded icon replaces it; a null or empty
		// URL leaves the placeholder in place.
		actvitiy.popupIcon.setImageResource(R.drawable.loading_progress);
		actvitiy.popupName.setText(actvitiy.selectedGift.name);
		actvitiy.popupPrice.setText(actvitiy.selectedGift.price);
		// Type "1" gets the coin icon; every other type, not just "0", gets the gold icon.
		if ("1".equals(actvitiy.selectedGift.type)) {
			actvitiy.popupTypeIcon.setImageResource(R.drawable.fortunecenter_main_coin);
		} else {
			actvitiy.popupTypeIcon.setImageResource(R.drawable.fortunecenter_main_gold);
		}
		if (actvitiy.imageCache.get(actvitiy.selectedGift.url) != null) {
			actvitiy.popupIcon.setImageDrawable((Drawable) actvitiy.imageCache.get(actvitiy.selectedGift.url));
		} else if (actvitiy.selectedGift.url != null && !"".equals(actvitiy.selectedGift.url)) {
			ImageCache.getInstance().loadImageDefaultSize(actvitiy.selectedGift.url, new GiftImageCallback(actvitiy));
		}
	}

	/**
	 * Clears the loading flag; always returns false.
	 */
	static boolean stopLoading(MyGiftActvitiy actvitiy) {
		actvitiy.loading = false;
		return false;
	}

	GiftBean selectedGift;
	
	private Button submitButton;
	
	Dialog giftDialog;
	ImageView popupIcon;
	ImageView popupTypeIcon;
	TextView popupName;
	TextView popupPrice;
	
	private Button popupCancelButton;
	
	/**
	 * Although declared below onCreate, this initializer runs at construction, so the listener is
	 * non-null when onCreate attaches it to the cancel button.
	 */
	private View.OnClickListener cancelClickListener = new GiftPopupCancelListener(this);
	@Override
	protected void onResume() {
		super.onResume();
		refreshDialog = DialogFactory.createMessageDialog(this, true, "正在获取数据...");
		// Runs on every resume, including the first one right after onCreate, so returning to the
		// screen refetches the gift list; results come back through handler.
		new Thread(new GiftListRequest2(handler, AppConfig.getAccount(), "100", "1", "1")).start();
	} 
}
