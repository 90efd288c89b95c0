/*
 * Lists the user's dating records. onCreate reuses the hot-friend layout, titles it 约会记录 and hides
 * the history button. It runs the list from the intent extras through HistoryFilter and binds the
 * result to a DatingAdapter, together with the handler and the row view ids. Item clicks,
 * scrolling, button clicks and handler messages go to separate objects built with this activity.
 * showCallingDialog stores the calling dialog's image, response views and background animation in
 * fields, which stay null until it has run.
 */
package com.brinevo.sns.app.myapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.adapter.DatingAdapter;
import com.brinevo.sns.app.util.HistoryFilter;
import com.brinevo.sns.app.common.IntentKeys;
import com.brinevo.sns.app.common.CustomDialog;
import alvoVan.max.services.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 约会记录
 * 
 */
@SuppressWarnings("unchecked")
public class DatingHistoryActivity extends Activity {

	private TextView titleText;
	private Button backButton;
	ListView listView;
	List items;
	DatingAdapter adapter;
	PageInfo picInfo;

	Context context;

	private int[] viewIds;
	CustomDialog loadingDialog;
	HistoryFilter historyFilter;
	int selectedIndex;
	Dialog progressDialog;//回应对话框
	ImageView progressImage;
	TextView responseIdText;
	LinearLayout responseLayout;
	Dialog resultDialog;
	AnimationDrawable loadingAnim;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotfriend_main);
		context = this;
		historyFilter = new HistoryFilter();
		backButton = (Button) findViewById(R.id.back_id);
		backButton.setOnClickListener(clickListener);
		titleText = (TextView) findViewById(R.id.content_title);
		titleText.setText("约会记录");
		
		findViewById(R.id.history_id).setVisibility(View.INVISIBLE);
		listView = (ListView) findViewById(R.id.hot_listview);

		Bundle extras = getIntent().getExtras();

		// Row view ids for the adapter, in this order: head image, name, date, account, op button.
		// The array is passed as is, so its order is what the adapter sees.
		viewIds = new int[]{R.id.head_img,R.id.name,R.id.date,R.id.account,R.id.op_btn};
		if (extras != null) {
			List result = (List) extras.get(IntentKeys.LIST);
			picInfo = (PageInfo) extras.get(IntentKeys.PAGE_INFO);
			items = new ArrayList();

			// items becomes whatever the filter returns for the extras list; without extras it is
			// an empty list.
			items = historyFilter.filter(result);
		} else {
			items = new ArrayList();
		}

		adapter = new DatingAdapter(context, handler, items, listView, viewIds);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first event of a back press is handled; repeats from a held key fall through
		// and return false, as do all other keys.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			items = null;
			finish();
			result = true;
		}

		return result;
	}

	/**
	 * 显示呼叫中的等待对话框
	 */
	void showCallingDialog() {
		progressDialog = new Dialog(context, R.style.promptdialog);
		progressDialog.setContentView(R.layout.dialog_calling);
		progressImage = (ImageView) progressDialog.findViewById(R.id.progress_img);
		responseLayout = (LinearLayout) progressDialog.findViewById(R.id.response_layout);
		responseIdText = (TextView) progressDialog.findViewById(R.id.response_id);
		// The image's background in dialog_calling must be an AnimationDrawable, or this cast
		// throws; the animation is stored here but not started.
		loadingAnim = (AnimationDrawable) progressImage.getBackground();
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	private AdapterView.OnItemClickListener itemClickListener = new DatingItemClickListener(this);

	private AbsListView.OnScrollListener scrollListener = new DatingScrollListener(this);

	/**
	 * 事件监听器
	 */
	Handler handler = new DatingHandler(this);

	private View.OnClickListener clickListener = new DatingClickListener(this);
}
