/*
 * Lists gifts that can be sent to the account whose id arrives under "accountid", and refuses when
 * that id is the signed-in account. onCreate shows a progress dialog and starts a GiftCatalogTask
 * on a new thread, with handler, a PresentGiftHandler bound to this activity, as its receiver.
 * showGifts takes a gift list, splits it into luxury and normal gifts, and wires both galleries to
 * adapters and click receivers.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.GiftCatalogTask;
import alvoVan.max.request.StringQuad;

import java.util.ArrayList;

public class PresentGiftActivity extends Activity
{
	/** 全局上下文 */
	Context context;

	/** 帐号id */
	String accountId;

	/** 是否正在加载数据 */
	boolean loading;

	/** 进度框 */
	CustomDialog progressDialog;

	AlignLeftGallery luxuryGallery;
	AlignLeftGallery normalGallery;

	/** 礼物列表adapter */
	PresentGiftAdapter luxuryAdapter;
	PresentGiftAdapter normalAdapter;

	/** 礼物点击监听器 */
	IntReceiver luxuryListener = new PresentGiftItemClickListener(this);
	IntReceiver normalListener = new PresentGiftTabClickListener(this);

	/** 贵重礼物列表 */
	ArrayList luxuryGifts;
	/** 普通礼物列表 */
	ArrayList normalGifts;

	/** 拆分礼物列表,并为两个画廊设置adapter和监听器 */
	static void showGifts(PresentGiftActivity activity, ArrayList list)
	{
		// Both lists are recreated on each call, so calling showGifts again replaces the
		// galleries' contents instead of appending to them.
		activity.luxuryGifts = new ArrayList<>();
		activity.normalGifts = new ArrayList<>();
		activity.splitGifts(list);
		// accountId cannot be null once onCreate has run, because it defaults to "".
		activity.luxuryAdapter = new PresentGiftAdapter(activity, activity.luxuryGifts, activity, activity.accountId);
		activity.luxuryGallery.setAdapter(activity.luxuryAdapter);
		activity.luxuryGallery.setClickReceiver(activity.luxuryListener);
		activity.normalAdapter = new PresentGiftAdapter(activity, activity.normalGifts, activity, activity.accountId);
		activity.normalGallery.setAdapter(activity.normalAdapter);
		activity.normalGallery.setClickReceiver(activity.normalListener);
	}

	final void splitGifts(ArrayList list)
	{
		// Every element must be a StringQuad. A quad whose fourth value is "1" goes to luxury, and
		// any other value, null included, goes to normal; fourths "1", "0", "1" give two luxury
		// gifts and one normal.
		for (StringQuad quad : (ArrayList<StringQuad>) list)
			/** 若为贵重礼物,则存入贵重礼物泉 */
			if ("1".equals(quad.fourth))
				luxuryGifts.add(quad);
			/** 否则存入普通礼物泉 */
			else
				normalGifts.add(quad);
	}

	/** 异步数据句柄 */
	Handler handler = new PresentGiftHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.present_gift);

		context = this;
		Bundle bundle = getIntent().getExtras();
		if ( bundle != null )
		{
			// A missing key and missing extras both yield "", so the comparison below never calls
			// equals on null.
			accountId = bundle.getString("accountid")==null?"":bundle.getString("accountid");
		}
		else
		{
			accountId = "";
		}
		if ( accountId.equals(AppConfig.getAccount()) )
		{
			ToastHelper toast = new ToastHelper(PresentGiftActivity.this,"不能赠送自己礼物！");
			// On a self-send the activity finishes without creating galleries or starting the
			// request.
			finish();
		}
		else
		{
			luxuryGallery = (AlignLeftGallery) findViewById(R.id.luxuryGalleryView);
			normalGallery = (AlignLeftGallery) findViewById(R.id.normalGalleryView);

			/** 点击关闭页面 */
			View close = (View) findViewById(R.id.present_gift_title_gobackview);
			close.setOnClickListener(new PresentGiftCloseListener(this));

			loading = true;

			progressDialog = DialogFactory.createMessageDialog(this, true, "正在获取数据...");
			progressDialog.setOnDismissListener(new PresentGiftDismissListener(this));

			GiftCatalogTask gift = new GiftCatalogTask(handler, false, "");
			// The catalog fetch runs off the main thread, and its results arrive through handler.
			new Thread(gift).start();
		}
	}
}
