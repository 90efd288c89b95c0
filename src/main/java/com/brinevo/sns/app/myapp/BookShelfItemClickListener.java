/*
 * Handles a tap on a bookshelf row. It stores the row position, book id and name on the activity,
 * starts a ContentLoadTask for that book on a new thread and shows a progress dialog until the
 * activity's handler gets the finished task.
 */
package com.brinevo.sns.app.myapp;

import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.data.content.model.ContentItem;
import alvoVan.max.task.ContentLoadTask;

/**
 * 点书架上的一项: 读这本书的章节, 或书签那一章的正文 (106)
 */
final class BookShelfItemClickListener implements AdapterView.OnItemClickListener {
	private final MyBookShelfActivity activity;

	BookShelfItemClickListener(MyBookShelfActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position indexes activity.items directly, so the list adapter must show the books in
		// the same order as items.
		ContentItem book = (ContentItem) activity.items.get(position);
		activity.pageIndex = position;
		activity.channelId = book.id;
		activity.name = book.name;
		activity.type = "22";
		// The task holds the activity's handler, so its result comes back on that handler's thread
		// tagged 106.
		activity.chapterTask = new ContentLoadTask(activity.handler, activity.type, "0001", "", book.id, "1", "", 106);
		new Thread(activity.chapterTask).start();
		activity.loadingDialog = DialogFactory.createMessageDialog(activity, false,
				activity.getResources().getString(R.string.prog_msg));
	}
}
