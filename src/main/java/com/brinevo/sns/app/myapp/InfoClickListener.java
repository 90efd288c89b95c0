/*
 * Handles clicks on the channel grid's page buttons, the bookshelf button and the two back buttons
 * of InformationListActivity, reading and writing that activity's fields directly. Paging swaps
 * the grid adapter's data for one precomputed page and shows or hides the previous and next
 * buttons to match.
 */
package com.brinevo.sns.app.myapp;

import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.IntentKeys;
import com.brinevo.sns.app.tools.AccountSession;

import java.io.Serializable;
import java.util.List;

/**
 * 频道栏翻页 (每页 5 个, extraIndex 为当前页), 书架, 返回上一级
 */
final class InfoClickListener implements View.OnClickListener {
	private final InformationListActivity activity;

	InfoClickListener(InformationListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.last_btn:
			showGridPage(activity.extraIndex - 1);
			break;
		case R.id.next_btn:
			showGridPage(activity.extraIndex + 1);
			break;
		case R.id.bookshelf_but: {
			Bundle bundle = new Bundle();
			bundle.putSerializable(IntentKeys.ENTRY_LIST, (Serializable) activity.dataCache.getBooks());
			AccountSession.switchActivity(activity, MyBookShelfActivity.class, bundle);
			break;
		}
		case R.id.back_but:
		case R.id.book_back_but:
			activity.backOneLevel();
			break;
		default:
			break;
		}
	}

	/**
	 * Pages out of range are ignored, so repeated taps at either end do nothing. With pageCount 3,
	 * pressing next on page 1 shows page 2 and hides the next button, because 2 is not below 3 -
	 * 1.
	 */
	private void showGridPage(int page) {
		if (page < 0 || page >= activity.pageCount) {
			return;
		}
		activity.extraIndex = page;
		activity.gridAdapter.setData((List) activity.pages.get(page));
		activity.gridAdapter.notifyDataSetChanged();
		activity.lastButton.setVisibility(page > 0 ? View.VISIBLE : View.GONE);
		activity.nextButton.setVisibility(page < activity.pageCount - 1 ? View.VISIBLE : View.GONE);
	}
}
