/*
 * Handles the bookshelf's messages. DELETE removes one entry, and every other message is taken as
 * the finished chapter task, which opens either the chapter list or the reading page.
 */
package com.brinevo.sns.app.myapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brinevo.sns.app.adapter.BookShelfAdapter;
import com.brinevo.sns.app.common.ChannelOpener;
import com.brinevo.sns.app.common.IntentKeys;
import com.brinevo.sns.app.tools.AccountSession;

import java.io.Serializable;
import java.util.ArrayList;

import alvoVan.max.data.content.model.ContentItem;

/**
 * 106 书的章节 (打开章节页) 或书签那一章的正文 (打开阅读页); 删除书架上的一项
 */
final class BookShelfHandler extends Handler {
	private final MyBookShelfActivity activity;

	BookShelfHandler(MyBookShelfActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == BookShelfAdapter.DELETE) {
			// arg1 is the position in activity.items. The book is removed from the in-memory list,
			// then from the preferences, and then the adapter is notified.
			ContentItem book = (ContentItem) activity.items.remove(msg.arg1);
			new ChannelOpener(activity).removeBook(book.id);
			activity.adapter.notifyDataSetChanged();
			return;
		}
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		// A failed task or an empty item list only shows the task's error text.
		if (!activity.chapterTask.isSuccess() || activity.chapterTask.getItems().size() == 0) {
			Toast.makeText(activity, activity.chapterTask.getErrorMessage(activity.chapterTask.getResultCode()),
					Toast.LENGTH_SHORT).show();
			return;
		}
		activity.channelInfo = activity.chapterTask.getPageInfo();
		ContentItem first = (ContentItem) activity.chapterTask.getItems().get(0);
		Bundle bundle = new Bundle();
		bundle.putString(IntentKeys.TITLE, activity.name);
		// A first item with a name means a list of chapters; a nameless one is read as the content
		// itself.
		if (first.name != null && first.name.length() > 0) {
			bundle.putSerializable(IntentKeys.ENTRY_LIST, (Serializable) activity.chapterTask.getItems());
			bundle.putString(IntentKeys.CHANNEL_ID, activity.channelId);
			bundle.putSerializable(IntentKeys.PAGE_INFO, activity.channelInfo);
			AccountSession.switchActivity(activity, BookChapterActivity.class, bundle);
		} else {
			ContentItem chapter = new ContentItem();
			chapter.id = activity.channelId;
			chapter.name = activity.name;
			// The reading page gets a static one-entry chapter list built from the channel id and
			// book name, replacing any earlier list, together with index "0".
			BookChapterActivity.chapters = new ArrayList();
			BookChapterActivity.chapters.add(chapter);
			bundle.putSerializable(IntentKeys.CONTENT_ITEM, first);
			bundle.putString(IntentKeys.BOOK_ID, activity.channelId);
			bundle.putString("index", "0");
			AccountSession.switchActivity(activity, BookContentActivity.class, bundle);
		}
	}
}
