/*
 * Shows the ListInfo entries passed under listKey as a menu list, with the title taken from
 * titleKey. buildItems turns each entry into a map holding its name and -1 for both image keys, in
 * list order, so a row's position equals its index in list. Taps on rows go to
 * SnsMoreChargeItemClickListener, and the back area goes to SnsMoreChargeClickListener2.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.adapter.MenuAdapter;
import com.brinevo.sns.app.common.RequestKeys;
import alvoVan.max.data.ListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SnsMoreChargeListApp extends Activity {

	Context context;
	
	private MenuAdapter adapter;
	private ListView listView;
	List list;
	
	private View.OnClickListener clickListener = new SnsMoreChargeClickListener2(this);
	private AdapterView.OnItemClickListener itemClickListener = new SnsMoreChargeItemClickListener(this);

	/**
	 * 封装listview数据源
	 */
	private ArrayList buildItems() {

		ArrayList items = new ArrayList();

		// list must already be set from the extras. Without extras it is null and the size call
		// throws.
		for (int i = 0; i < list.size(); i++) {
			HashMap item = new HashMap();
			item.put("name", ((ListInfo) list.get(i)).getName());
			item.put("img", -1);
			item.put("subImg", -1);
			items.add(item);
		}
		return items;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_charge_main);
		
		context = this;
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			list = (List) extras.getSerializable(RequestKeys.listKey);
			((TextView) findViewById(R.id.me_innertitle_tv_title)).setText(extras.getString(RequestKeys.titleKey));
		}

		listView = (ListView) findViewById(R.id.listview);
		// The adapter gets maps built once here, so later changes to list do not reach it.
		adapter = new MenuAdapter(this, buildItems());
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(itemClickListener);

		findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(clickListener);
		
	}

}
