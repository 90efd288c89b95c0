/*
 * Turns a key-driven selection in the channel grid into the same SELECT message a tap sends,
 * carrying the selected item; the activity's handler processes it after this callback returns.
 */
package com.brinevo.sns.app.myapp;

import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.app.adapter.GridChannelAdapter;

/**
 * 用方向键选中频道栏的一项: 同点击, 打开该频道
 */
final class InfoGridSelectedListener implements AdapterView.OnItemSelectedListener {
	private final InformationListActivity activity;

	InfoGridSelectedListener(InformationListActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		activity.handler.sendMessage(activity.handler.obtainMessage(GridChannelAdapter.SELECT, parent.getItemAtPosition(position)));
	}

	public void onNothingSelected(AdapterView parent) {
	}
}
