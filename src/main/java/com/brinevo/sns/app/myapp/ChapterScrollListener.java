/*
 * Scroll-state listener that works with ChapterHandler: it requests a page of chapters, and the
 * handler puts chapterInfo back when that page arrives.
 */
package com.brinevo.sns.app.myapp;

import android.widget.AbsListView;

import alvoVan.max.task.ContentLoadTask;

/**
 * 章节列表滚到底且还有下一页时, 读下一页章节 (107)
 */
final class ChapterScrollListener implements AbsListView.OnScrollListener {
	private final BookChapterActivity activity;

	ChapterScrollListener(BookChapterActivity activity) {
		this.activity = activity;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1
				&& activity.chapterInfo != null
				&& activity.chapterInfo.getCurrentPage() < activity.chapterInfo.getPageCount()) {
			String page = String.valueOf(activity.chapterInfo.getCurrentPage() + 1);
			// Clearing chapterInfo before the thread starts blocks a second request while one is
			// pending. Example: on page 2 of 5 the request asks for page "3".
			activity.chapterInfo = null;
			new Thread(new ContentLoadTask(activity.handler, "22", "0001", "", activity.bookId, page, "", 107)).start();
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
