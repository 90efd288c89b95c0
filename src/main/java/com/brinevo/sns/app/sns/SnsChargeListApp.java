package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.adapter.MenuAdapter;
import com.brinevo.sns.app.common.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 充值: the ways to top up, one row each; ChargeItemClickListener opens the one picked.
 */
public class SnsChargeListApp extends Activity {

	/** In the order ChargeItemClickListener's positions expect: card types 1 to 3, Alipay, UnionPay, bank, more cards. */
	String[] items;
	Context context;
	Handler handler = new SnsChargeListHandler(this);
	CustomDialog progressDialog;
	/** Title handed to the list of more cards. */
	String title;
	ImageView backIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_charge_main);
		context = this;
		// Row positions follow this array, so its order must match ChargeItemClickListener.
		items = getResources().getStringArray(R.array.charge_list_items);
		// The array needs at least seven entries, or this throws ArrayIndexOutOfBoundsException.
		title = items[6];
		Bundle extras = getIntent().getExtras();
		((TextView) findViewById(R.id.me_innertitle_tv_title)).setText(
				extras != null && extras.getString(com.brinevo.sns.app.common.RequestKeys.titleKey) != null
						? extras.getString(com.brinevo.sns.app.common.RequestKeys.titleKey) : "充值");
		backIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);
		findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(new ChargeBackClickListener(this));

		// One row per item, in array order, so a row's position is its index in items.
		ArrayList rows = new ArrayList();
		for (String item : items) {
			HashMap row = new HashMap();
			row.put("name", item);
			// Every row gets -1 in both img and subImg.
			row.put("img", -1);
			row.put("subImg", -1);
			rows.add(row);
		}
		ListView listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(new MenuAdapter(this, rows));
		listView.setOnItemClickListener(new ChargeItemClickListener(this));
	}
}
