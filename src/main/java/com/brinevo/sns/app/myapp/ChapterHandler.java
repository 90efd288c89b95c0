/*
 * Receives ContentLoadTask objects that background loads post to this Handler. Code 106 closes the
 * dialog, then either toasts the error or opens BookContentActivity with the first item, chapter
 * name, book id, index and paging info. Code 107 stores the new paging info and appends chapters
 * to the shared static list.
 */
package com.brinevo.sns.app.myapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brinevo.sns.app.common.IntentKeys;
import com.brinevo.sns.app.tools.AccountSession;

import java.io.Serializable;

import alvoVan.max.task.ContentLoadTask;

/**
 * 106 一章正文: 打开阅读页; 107 下一页章节: 接在列表后面
 */
final class ChapterHandler extends Handler {
	private final BookChapterActivity activity;

	ChapterHandler(BookChapterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ContentLoadTask task = (ContentLoadTask) msg.obj;
		if (msg.what == 106) {
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			// An empty item list also counts as failure, because get(0) below needs at least one
			// item.
			if (!task.isSuccess() || task.getItems().size() == 0) {
				Toast.makeText(activity, task.getErrorMessage(task.getResultCode()), Toast.LENGTH_SHORT).show();
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable(IntentKeys.CONTENT_ITEM, (Serializable) task.getItems().get(0));
			bundle.putString(IntentKeys.TITLE, activity.chapterName);
			bundle.putString(IntentKeys.BOOK_ID, activity.bookId);
			bundle.putString("index", String.valueOf(activity.index));
			bundle.putSerializable(IntentKeys.CHAPTER_INFO, activity.chapterInfo);
			AccountSession.switchActivity(activity, BookContentActivity.class, bundle);
		} else if (msg.what == 107 && task.isSuccess()) {
			activity.chapterInfo = task.getPageInfo();
			BookChapterActivity.chapters.addAll(task.getItems());
			activity.adapter.notifyDataSetChanged();
		}
	}
}
