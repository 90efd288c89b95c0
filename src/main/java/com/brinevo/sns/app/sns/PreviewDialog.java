/*
 * Shows a grid of user previews, three cells per row, fetched on a background thread by a paged
 * user-list request. onCreate reads the count and gender extras, builds a query string from the
 * gender code and the device location, shows a loading view, and starts the first page. The static
 * helpers take the dialog explicitly: showLoadingView puts the loading view back, and showUserList
 * rebuilds the grid and nameList together from a list of FriendInfo. contentLayout is the one
 * container both helpers clear and refill.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.ImageCache;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.UserListRequest;

import java.util.ArrayList;
import java.util.List;

public class PreviewDialog extends Activity{
	int pageIndex;
	Handler resultHandler = new PreviewDialogHandler(this);
	private View.OnClickListener clickListener = new PreviewDialogClickListener(this);
	LinearLayout contentLayout;
	CustomDialog loadingDialog;
	/**
	 * Raw list of the account of each user shown, in grid order; it is cleared and refilled
	 * together with the cells so index i matches the i-th visible user.
	 */
	ArrayList nameList;
	String query;
	String requestNum;
	private String gender;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_dialog);
		ImageView closeImageView = (ImageView) findViewById(R.id.dialog_close);
		closeImageView.setOnTouchListener(new TapDismissListener(this));
		findViewById(R.id.dialog_sure).setOnClickListener(clickListener);
		findViewById(R.id.dialog_next).setOnClickListener(clickListener);
		contentLayout = (LinearLayout) findViewById(R.id.dialog_content_layout);
		this.nameList = new ArrayList();
		
		requestNum = getIntent().getExtras().getString("num");
		gender =  getIntent().getExtras().getString("gender");
		// The two gender labels map to the codes "1" and "2"; any other value, including a missing
		// extra, falls back to "0".
		if ("帅哥".equals(gender)) {
			gender = "1";
		} else if ("美女".equals(gender)) {
			gender = "2";
		}else {
			gender = "0";
		}
		pageIndex = 1;
		// The content area holds only the loading view until a result replaces it.
		contentLayout.removeAllViews();
		LinearLayout loadingLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.preview_loading_view, null);
		contentLayout.addView(loadingLayout);
		
		// The role field repeats the gender code. For example, gender "1" gives
		// "ageid:0|role:1|province:|city:|latitude:<lat>|longitude:<lng>" once the location is
		// appended below.
		if ("0".equals(gender)) {
			this.query = "ageid:0|role:0|province:|city:";
		}else if ("1".equals(gender)) {
			this.query = "ageid:0|role:1|province:|city:";
		}else {
			this.query = "ageid:0|role:2|province:|city:";
		}
		String st = "|latitude:" + MaxApplication.getInstance().getLatitude() + "|longitude:" + MaxApplication.getInstance().getLongitude();
		query += st;
		// The post-increment sends page 1 and leaves pageIndex at 2.
		new Thread(new UserListRequest(resultHandler, query, requestNum,pageIndex++)).start();
	}
	
	
	final LinearLayout createItemView(FriendInfo person,Context context,boolean isFriend) {
		final LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.preview_item, null);
		// Weight 1 gives each of the three cells in a row an equal share of the width.
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1));
		ll.setPadding(5, 5, 5, 5);
		// Filler cells are inflated but kept INVISIBLE, so they still take their weight in the
		// row. person is never read on this branch, which is why showUserList can pass null.
		if (!isFriend) {
			ll.setVisibility(View.INVISIBLE);
		}else {
			RefreshImageView imageView = new RefreshImageView(context, (RelativeLayout)ll.findViewById(R.id.icon));
			final TextView textView = (TextView) ll.findViewById(R.id.name);
			final ImageView roleImageView = (ImageView) ll.findViewById(R.id.role);
			// Falls back to the account when the nickname is null or empty.
			if(person.nickname != null && !"".equals(person.nickname)) {
				textView.setText(person.nickname);
			}else {
				textView.setText(person.account);
			}
			// Only role "1" swaps the icon; every other role keeps the layout's default image.
			if(person.role != null && !"".equals(person.role) && person.role.equals("1")) {
				roleImageView.setImageResource(R.drawable.ic_min_default_man);
			}
		
			if (person.photoUrl != null && !"".equals(person.photoUrl)) {
				imageView.setTag(person.photoUrl);
				// The URL is set as the view's tag before the load starts, and the listener gets
				// the whole cell.
				ImageCache.getInstance().loadImageDefaultSize(person.photoUrl, new ImageTagLoadListener(this, ll));
			}
			
		}
		
		return ll;
	}

	static void showLoadingView(PreviewDialog dialog, Context context) {
		// Drops the grid and nameList's matching views and shows the same loading layout onCreate
		// starts with.
		dialog.contentLayout.removeAllViews();
		LinearLayout loadingLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.preview_loading_view, null);
		dialog.contentLayout.addView(loadingLayout);
	}

	// Lays the users out three per row and fills the last row with invisible cells.
	static void showUserList(PreviewDialog dialog, Context context, List list) {
		// Both the views and nameList are reset, so a repeated call never appends to the old page.
		dialog.contentLayout.removeAllViews();
		dialog.nameList.clear();
		int size = list.size();
		LinearLayout rowLayout = null;
		for (int index = 0; index < size; index++) {
			// A new horizontal row starts at indexes 0, 3, 6 and so on. rowLayout is always set
			// before its first use, because index 0 creates it.
			if (index % 3 == 0) {
				rowLayout = new LinearLayout(context);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
				dialog.contentLayout.addView(rowLayout);
			}
			FriendInfo person = (FriendInfo) list.get(index);
			rowLayout.addView(dialog.createItemView(person, context, true));
			dialog.nameList.add(person.account);
		}
		// Example: 7 users give 3 - 7 % 3 = 2 filler cells. 6 users give 3, which the check below
		// treats as a full last row. An empty list also gives 3, so the null rowLayout is never
		// touched.
		int emptyCount = 3 - size % 3;
		if (emptyCount < 3) {
			for (int index = 0; index < emptyCount; index++) {
				rowLayout.addView(dialog.createItemView(null, context, false));
			}
		}
	}
	
}
