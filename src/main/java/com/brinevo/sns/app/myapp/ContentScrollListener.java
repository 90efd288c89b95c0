/*
 * Scroll-state listener for article text. It requests the next page for the current entry with
 * result code 104 and uses the progress bar's visibility to keep loads from overlapping.
 */
package com.brinevo.sns.app.myapp;

import android.view.View;
import android.widget.AbsListView;

import alvoVan.max.data.content.model.EntryItem;
import alvoVan.max.task.ContentLoadTask;

/**
 * 文章滚到底且还有下一页、上一页已读完时, 读下一页 (104) 接在正文后面. 书的一章整章读来, 没有下一页
 */
final class ContentScrollListener implements AbsListView.OnScrollListener {
	private final RelaxContentActivity relax;

	/**
	 * For a book's content the listener keeps relax null, so every callback returns at once.
	 */
	ContentScrollListener(BookContentActivity activity) {
		this.relax = null;
	}

	ContentScrollListener(RelaxContentActivity activity) {
		this.relax = activity;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Any one of these conditions ends the call: no article activity, scrolling not idle, last
		// row not visible, no paging info, last page reached, or a load already in progress.
		if (relax == null || scrollState != SCROLL_STATE_IDLE || view.getLastVisiblePosition() != view.getCount() - 1
				|| relax.pageInfo == null || relax.pageInfo.getCurrentPage() >= relax.pageInfo.getPageCount()
				|| relax.progressBar.getVisibility() == View.VISIBLE) {
			return;
		}
		String pageNum = (relax.pageInfo.getCurrentPage() + 1) + "";
		relax.loadTask = new ContentLoadTask(relax.handler, "12", "0001", "", ((EntryItem) relax.entries.get(relax.index)).id,
				pageNum, "", 104);
		new Thread(relax.loadTask).start();
		relax.progressBar.setVisibility(View.VISIBLE);
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
