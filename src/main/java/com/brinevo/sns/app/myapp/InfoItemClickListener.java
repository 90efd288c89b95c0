/*
 * Opens the tapped list entry on a new thread while a loading dialog shows. Entries of type "11"
 * start a menu load answered with 4129; all others start a content load of page "1" answered with
 * 103, and InfoHandler handles both replies.
 */
package com.brinevo.sns.app.myapp;

import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.data.content.model.EntryItem;
import alvoVan.max.task.ContentLoadTask;
import alvoVan.max.task.MenuLoadTask;

/**
 * 点列表中的一项: 菜单 ("11") 读下一级菜单, 其它读该项的内容
 */
final class InfoItemClickListener implements AdapterView.OnItemClickListener {
	private final InformationListActivity activity;

	InfoItemClickListener(InformationListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		EntryItem item = (EntryItem) activity.currentList.get(position);
		activity.index = position;
		activity.channelId = item.id;
		if ("11".equals(item.type)) {
			activity.chapterTask = new MenuLoadTask(activity.handler, item.id, item.url, 4129);
			new Thread(activity.chapterTask).start();
		} else {
			// Only content loads change the screen title; menu loads keep the current one.
			activity.title = item.name;
			// An entry without its own type takes the activity's current type.
			activity.listTask = new ContentLoadTask(activity.handler, item.type != null ? item.type : activity.type,
					"0001", "", item.id, "1", "", 103);
			new Thread(activity.listTask).start();
		}
		activity.loadingDialog = DialogFactory.createMessageDialog(activity, false,
				activity.getResources().getString(R.string.prog_msg));
	}
}
