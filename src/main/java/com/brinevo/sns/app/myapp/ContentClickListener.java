/*
 * Routes the reader screens' button taps. Each instance is built for either a BookContentActivity
 * or a RelaxContentActivity, and onClick picks the book or the article switch by which field is
 * non-null. The navigation buttons first check the target index against the loaded list and record
 * it as the pending position. They then start a ContentLoadTask on a new thread that reports to
 * the activity's handler with the given what code, and show a progress dialog. The current index
 * itself is moved later, by the handler, once a reply succeeds.
 */
package com.brinevo.sns.app.myapp;

import android.view.View;
import android.widget.Toast;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.ChannelOpener;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.data.content.model.ContentItem;
import alvoVan.max.data.content.model.EntryItem;
import alvoVan.max.task.ContentLoadTask;

/**
 * 阅读页的按钮. 书: 返回, 书签, 加入书架, 上一章/下一章 (108).
 * 文章: 返回, 上一篇/下一篇 (109), 评论 (110)
 */
final class ContentClickListener implements View.OnClickListener {
	/**
	 * Exactly one of book and relax is set, depending on which constructor is used; onClick treats
	 * a null book as article mode.
	 */
	private final BookContentActivity book;
	private final RelaxContentActivity relax;

	ContentClickListener(BookContentActivity activity) {
		this.book = activity;
		this.relax = null;
	}

	ContentClickListener(RelaxContentActivity activity) {
		this.book = null;
		this.relax = activity;
	}

	public void onClick(View v) {
		if (book != null) {
			onBookClick(v.getId());
		} else {
			onRelaxClick(v.getId());
		}
	}

	private void onBookClick(int id) {
		switch (id) {
		case R.id.back_but:
			book.finish();
			break;
		// Bookmarks the chapter at book.index, which is the one shown, not one still loading. The
		// toast is shown whatever addBook returns.
		case R.id.addbookmark_but: {
			ContentItem chapter = (ContentItem) book.chapters.get(book.index);
			new ChannelOpener(book).addBook(chapter.id, book.getString(R.string.bookmark_name, chapter.name));
			Toast.makeText(book, R.string.bookmark_added, Toast.LENGTH_SHORT).show();
			break;
		}
		case R.id.addbookshelf_but: {
			// The boolean from addBook picks the toast: bookshelf_added when true,
			// bookshelf_exists when false.
			boolean added = new ChannelOpener(book).addBook(book.bookId, book.titleText.getText().toString());
			Toast.makeText(book, added ? R.string.bookshelf_added : R.string.bookshelf_exists, Toast.LENGTH_SHORT).show();
			break;
		}
		// Previous and next only offset the index. loadChapter drops targets out of range, so
		// these taps do nothing on the first or last chapter.
		case R.id.last_but:
			loadChapter(book.index - 1);
			break;
		case R.id.next_but:
			loadChapter(book.index + 1);
			break;
		default:
			break;
		}
	}

	/**
	 * book.position holds the requested chapter until the 108 reply arrives, and index is
	 * untouched here, so a failed load leaves the reader where it was. Example: with index 3,
	 * tapping next sets position 4 and requests chapters.get(4).id.
	 */
	private void loadChapter(int index) {
		if (book.chapters == null || index < 0 || index >= book.chapters.size()) {
			return;
		}
		book.position = index;
		book.loadTask = new ContentLoadTask(book.handler, "22", "0001", "", ((ContentItem) book.chapters.get(index)).id, "1", "", 108);
		new Thread(book.loadTask).start();
		book.loadingDialog = DialogFactory.createMessageDialog(book, false, book.getResources().getString(R.string.prog_msg));
	}

	private void onRelaxClick(int id) {
		switch (id) {
		case R.id.left_but:
			relax.finish();
			break;
		// Previous and next articles use action "0001" with code 109. The comment button
		// re-requests the current entry with "0002" and 110, which the handler turns into opening
		// the comment page.
		case R.id.last_but:
			loadEntry(relax.index - 1, "0001", 109);
			break;
		case R.id.next_but:
			loadEntry(relax.index + 1, "0001", 109);
			break;
		case R.id.comment_but:
			loadEntry(relax.index, "0002", 110);
			break;
		default:
			break;
		}
	}

	/**
	 * Only code 109 moves relax.position, so a comment request never changes which article the
	 * handler makes current. Example: with index 2, tapping next sets position 3 and requests
	 * entries.get(3).id.
	 */
	private void loadEntry(int index, String action, int what) {
		if (relax.entries == null || index < 0 || index >= relax.entries.size()) {
			return;
		}
		if (what == 109) {
			relax.position = index;
		}
		relax.loadTask = new ContentLoadTask(relax.handler, "12", action, "", ((EntryItem) relax.entries.get(index)).id, "1", "", what);
		new Thread(relax.loadTask).start();
		// relax.helper is the dialog the handler dismisses for every article code except 104.
		relax.helper = DialogFactory.createMessageDialog(relax, false, relax.getResources().getString(R.string.prog_msg));
	}
}
