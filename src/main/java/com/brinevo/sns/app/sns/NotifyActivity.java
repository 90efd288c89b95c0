/*
 * Shows the user's notices as a paged list. Opening the screen clears the system notification and
 * the app's unread count, then requests page 1 on a background thread while a loading dialog
 * shows. Replies come back through handler. showNotices puts the first page into a new adapter and
 * appends later pages, while a LoadingView footer and a scroll listener sit on the list.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.NoticeListRequest;

import java.util.ArrayList;

/**
 * 我的通知
 */
public class NotifyActivity extends Activity {
	ListView listView;
	NotifyListAdapter notifyAdapter;

	int page;

	int lastPage;

	boolean loadingMore;

	boolean loading;

	LoadingView footerView;

	CustomDialog loadingDialog;

	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notify);
		
		
		((NotificationManager) MaxApplication.getInstance().getSystemService(NOTIFICATION_SERVICE)).cancel(2);
		// Together with cancelling notification id 2 above, this resets the app's unread count as
		// soon as the screen opens.
		MaxApplication.getInstance().clearUnreadCount();

		context = this;

		TextView textView = (TextView) this.findViewById(R.id.tl_title);
		textView.setText(R.string.notify);
		listView = (ListView) this.findViewById(R.id.n_list);
		listView.setOnItemClickListener(itemClickListener);

		footerView = new LoadingView(this, (byte) 0);
		// Added before any adapter is set, which older ListView versions require for footer views.
		listView.addFooterView(footerView);
		listView.setOnScrollListener(new NotifyScrollListener(this));

		this.findViewById(R.id.tl_back).setOnClickListener(new NotifyBackClickListener(this));

		// Page numbers start at 1; showNotices treats only pages above 1 as additions.
		page = 1;
		loading = true;
		loadingDialog = DialogFactory.createMessageDialog(this, true, "正在获取数据...");
		loadingDialog.setOnDismissListener(new NotifyDismissListener(this));
		new Thread(new NoticeListRequest(handler, page)).start();
	}

	/**
	 * 第一页新建适配器，之后的页追加到已有列表
	 */
	static void showNotices(NotifyActivity activity, ArrayList list) {
		// page is read but not advanced here, so it must already hold the number of the page that
		// list belongs to; a later page also needs the adapter built for page 1.
		if (activity.page > 1) {
			activity.notifyAdapter.addItems(list);
			activity.notifyAdapter.notifyDataSetChanged();
		} else {
			activity.notifyAdapter = new NotifyListAdapter(list, activity);
			activity.listView.setAdapter(activity.notifyAdapter);
		}
	}

	static boolean stopLoading(NotifyActivity activity) {
		activity.loading = false;
		return false;
	}

	private AdapterView.OnItemClickListener itemClickListener = new NotifyItemClickListener(this);

	Handler handler = new NotifyHandler(this);
}
