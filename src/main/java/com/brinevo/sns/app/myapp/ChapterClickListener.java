/*
 * Click listener for the chapter page's buttons. Back closes the activity, and the add button
 * saves the current book to the bookshelf through ChannelOpener and reports in a short toast
 * whether it was added or already there.
 */
package com.brinevo.sns.app.myapp;

import android.view.View;
import android.widget.Toast;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.ChannelOpener;
import com.brinevo.sns.app.common.IntentKeys;

/**
 * 返回; 把这本书加入书架
 */
final class ChapterClickListener implements View.OnClickListener {
	private final BookChapterActivity activity;

	ChapterClickListener(BookChapterActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (v.getId() == R.id.back_but) {
			activity.finish();
		} else if (v.getId() == R.id.addbookshelf_but) {
			// With no intent extras, the book name becomes null before it is passed to addBook.
			activity.bookName = activity.extras == null ? null : activity.extras.getString(IntentKeys.TITLE);
			boolean added = new ChannelOpener(activity).addBook(activity.bookId, activity.bookName);
			Toast.makeText(activity, added ? R.string.bookshelf_added : R.string.bookshelf_exists, Toast.LENGTH_SHORT).show();
		}
	}
}
