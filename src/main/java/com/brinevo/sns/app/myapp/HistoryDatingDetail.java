/*
 * Shows a list of people from a dating record. onCreate reads the title, list, page info, prompt
 * code and extra id from the intent extras. It binds the list to a DetailAdapter with five row
 * view ids and sets a line divider. A prompt code of 0305 pops a one-button notice. Item clicks,
 * scrolling, button clicks and handler messages go to separate objects built with this activity.
 */
package com.brinevo.sns.app.myapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.adapter.DetailAdapter;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.common.IntentKeys;
import com.brinevo.sns.app.common.CustomDialog;
import alvoVan.max.services.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 回应APP 
 */
public class HistoryDatingDetail extends Activity {
	private TextView titleText;
	private Button leftButton;
	Context context;
	ListView listView;

	List items;
	DetailAdapter adapter;
	private String title;
	/**
	 * Row view ids passed to the adapter in this order: head image, name, account, op button,
	 * add-friend.
	 */
	private int[] viewIds = {R.id.headimg_id,R.id.name,R.id.account,R.id.op_btn,R.id.addFriend};
	String promptCode;
	
	PageInfo picInfo;
	String extraId;
	int mode; 
	private Bundle extras;
	CustomDialog loadingDialog;
	boolean hasExtras;//表示Intent有无extras
	int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfriends_list);
		context = this;
		titleText = (TextView) findViewById(R.id.title_content);
		
		leftButton = (Button) findViewById(R.id.title_left_but);
		leftButton.setOnClickListener(clickListener);
		
		listView = (ListView) findViewById(R.id.listview);
		// Starts as an empty list, so the adapter always gets a list even when the extras carry
		// none; a list present in the extras replaces it.
		items = new ArrayList();
		extras = getIntent().getExtras();
		if (extras != null) {
			title = extras.getString(IntentKeys.TITLE);
			titleText.setText(title);
			if(extras.getSerializable(IntentKeys.LIST) != null)
				items = (List) extras.getSerializable(IntentKeys.LIST);
			picInfo = (PageInfo) extras.getSerializable(IntentKeys.PAGE_INFO);
			promptCode = extras.getString(IntentKeys.PROMPT_CODE);
			extraId = extras.getString(IntentKeys.EXTRA_ID);
			// hasExtras records only that the intent carried extras at all, even if keys inside
			// them were missing.
			hasExtras = true;
		}
		adapter = new DetailAdapter(context,items,viewIds);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnScrollListener(scrollListener);
		listView.setDivider(getResources().getDrawable(R.drawable.line));
		listView.setDividerHeight(2);
		// Comparing from the literal side means a null promptCode, as when there are no extras,
		// just skips the notice.
		if("0305".equals(promptCode)){
			DialogFactory.createButtonDialog(context, null, "神秘提示", "本场约会中，您曾经与以上 人员速配成功，您可以选择TA们加为好友", 
					getResources().getString(R.string.dialog_ok), null, 0,0, null);
		}
		
	}

	/**
	 * 设置listview的滚动事件
	 */
	private AbsListView.OnScrollListener scrollListener = new DetailScrollListener(this);

	/**
	 * 设置listViewitem的点击事件
	 */
	private AdapterView.OnItemClickListener itemClickListener = new DetailItemClickListener(this);

	/**
	 * 鼠标监听
	 */
	private View.OnClickListener clickListener = new DetailClickListener(this);

	/**
	 * 通信监听与处理
	 */
	Handler handler = new DetailHandler(this);

}
