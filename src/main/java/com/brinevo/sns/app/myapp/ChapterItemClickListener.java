/*
 * Handles a tap on a chapter row. It records the row's position and name on BookChapterActivity,
 * starts the load on a new thread and shows a progress dialog that ChapterHandler closes.
 */
package com.brinevo.sns.app.myapp;

import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.data.content.model.ContentItem;
import alvoVan.max.task.ContentLoadTask;

/**
 * 点一章: 读该章正文 (106)
 */
final class ChapterItemClickListener implements AdapterView.OnItemClickListener {
	private final BookChapterActivity activity;

	ChapterItemClickListener(BookChapterActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// chapters is a static list that ChapterHandler extends with later pages, so positions
		// past the first page still resolve here.
		ContentItem chapter = (ContentItem) BookChapterActivity.chapters.get(position);
		activity.index = position;
		activity.chapterName = chapter.name;
		activity.loadTask = new ContentLoadTask(activity.handler, "22", "0001", "", chapter.id, "1", "", 106);
		new Thread(activity.loadTask).start();
		activity.loadingDialog = DialogFactory.createMessageDialog(activity, false,
				activity.getResources().getString(R.string.prog_msg));
	}
}
