/*
 * Displays the list passed under listKey through a BankAccountAdapter. The title comes from
 * titleKey, and the back area is handled by TransAccExplainClickListener.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.RequestKeys;

import java.util.List;

@SuppressWarnings("rawtypes")
public class SnsTransAccExplainApp extends Activity {

	private ListView listView;
	private BankAccountAdapter adapter;
	private List list;
	private View.OnClickListener clickListener = new TransAccExplainClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_charge_main);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			((TextView) findViewById(R.id.me_innertitle_tv_title)).setText(extras.getString(RequestKeys.titleKey));
			// When the intent has no extras, list stays null and is handed to the adapter as null.
			list = (List) extras.getSerializable(RequestKeys.listKey);
		}

		listView = (ListView) findViewById(R.id.listview);
		
		// The adapter is bound to the listview from the sns_charge_main layout, which also
		// supplies the title bar.
		adapter = new BankAccountAdapter(this, list);
		listView.setAdapter(adapter);
		
		// 返回按钮监听
		findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(clickListener);

	}
	
}
