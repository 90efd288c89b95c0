/*
 * Records a choice from the advanced-search dialog according to accumulated, which names the field
 * being picked. The dialog is closed even when accumulated matches none of the fields.
 */
package com.brinevo.sns.app.myapp;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选择对话框中点一项: 按打开它的按钮 (accumulated) 记下所选, 写在按钮上
 */
final class SearchItemClickListener implements AdapterView.OnItemClickListener {
	private final HighSearchApp activity;

	SearchItemClickListener(HighSearchApp activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		String choice = activity.items[position];
		if ("area".equals(activity.accumulated)) {
			activity.selectedIndex = position;
			activity.areaValue = choice;
			activity.areaText = choice;
			// Picking a new area clears the chosen city value.
			activity.cityValue = null;
			activity.areaAddButton.setText(choice);
		} else if ("city".equals(activity.accumulated)) {
			activity.cityValue = choice;
			activity.cityAddButton.setText(choice);
		} else if ("age".equals(activity.accumulated)) {
			activity.ageChoice = position;
			activity.setAgeRange(position);
			activity.ageAddButton.setText(choice);
		} else if ("sex".equals(activity.accumulated)) {
			// Sex is stored 1-based: position 0 gives "1".
			activity.sexValue = String.valueOf(position + 1);
			activity.sexAddButton.setText(choice);
		}
		activity.addFriendsDialog.dismiss();
	}
}
