package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import alvoVan.max.data.GiftBean;
import alvoVan.max.request.NearbyUsersRequest;
import alvoVan.max.request.VCardListTask;
import alvoVan.max.request.VcardListRequest2;
import alvoVan.max.request.VcardListRequest3;

/**
 * A list of people (friends, fans, customer service, visitors, or a meteor shower's names), given
 * as the extra "datalist" and paged on from the server by its title. When a gift is being sent,
 * a tap picks the friend who gets it; otherwise it opens the profile.
 */
public class MyFriendsActivity extends Activity {

	/** Rows a list request gives per page. */
	private static final int PAGE_SIZE = 10;

	List dataList;
	ListView listView;
	MyFriendsAdapter adapter;
	LoadingView footerView;
	/** One past the last visible row, kept by MyFriendsScrollListener. */
	int pageCount;
	int currentPage = 1;
	boolean hasMore;
	ImageView leftIcon;
	CustomDialog waitDialog;
	/** Account id of the friend a gift goes to. */
	String extraTag;
	GiftBean giftBean;
	int removeIndex;
	Handler handler = new MyFriendsHandler(this);
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must stay before setContentView, or Android throws when the window feature is requested.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.relation_myfriends_list);

		dataList = new ArrayList();
		// The default title matches none of the titles in loadListByTitle, so it loads through
		// VcardListRequest2.
		title = "我的好友";
		boolean sendingGift = false, donation = false, meteor = false;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.getSerializable("datalist") != null)
				dataList.addAll((List) extras.getSerializable("datalist"));
			if (extras.getString("title") != null)
				title = extras.getString("title");
			sendingGift = extras.getBoolean("sendingGift", false);
			donation = extras.getBoolean("isDonationOrSending", false);
			giftBean = (GiftBean) extras.getSerializable("giftBean");
			meteor = extras.getBoolean("isMeteor", false);
		}
		((TextView) findViewById(R.id.me_innertitle_tv_title)).setText(title);
		leftIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);
		findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(new MyFriendsCloseListener(this));

		listView = (ListView) findViewById(R.id.myfriends_listview);
		footerView = new LoadingView(this, (byte) 1);
		listView.addFooterView(footerView);
		adapter = new MyFriendsAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new MyFriendsScrollListener(this));
		// Donation only counts while a gift is being sent; alone it leaves the profile listener.
		if (sendingGift && donation)
			listView.setOnItemClickListener(new GiftRequestItemClickListener(this));
		else if (sendingGift)
			listView.setOnItemClickListener(new FriendGiftItemClickListener(this));
		else
			listView.setOnItemClickListener(new FriendProfileItemClickListener(this));

		// A meteor shower's names come whole; the other lists go on page by page.
		hasMore = !meteor && dataList.size() >= PAGE_SIZE;
		// An empty non-meteor list loads page currentPage (1) now with the footer as its loading
		// row. A meteor list, even an empty one, never loads.
		if (!meteor && dataList.isEmpty())
			loadListByTitle();
		else
			footerView.setVisibility(View.GONE);
	}

	/** Adds a page of people, which ends the loading row; a short page is the last one. */
	void appendDataList(List list) {
		footerView.setVisibility(View.GONE);
		dataList.addAll(list);
		// For example, a page of 10 keeps paging on; a page of 7 or an empty page ends it.
		hasMore = list.size() >= PAGE_SIZE;
		adapter.notifyDataSetChanged();
	}

	/** Asks for page currentPage of the list this screen's title names; MyFriendsHandler takes the reply. */
	void loadListByTitle() {
		Runnable request;
		// Titles must match these strings exactly. Any other title falls through to
		// VcardListRequest2.
		if ("我的粉丝".equals(title))
			request = new VCardListTask(handler, currentPage);
		else if ("谁看过我".equals(title))
			request = new NearbyUsersRequest(handler, currentPage);
		else if ("我的客服".equals(title))
			request = new VcardListRequest3(handler, currentPage);
		else
			request = new VcardListRequest2(handler, currentPage);
		// currentPage is read when the request is built, so a later change does not affect a
		// request already started.
		new Thread(request).start();
	}
}
