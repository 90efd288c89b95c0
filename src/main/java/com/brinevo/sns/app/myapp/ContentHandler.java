/*
 * Receives ContentLoadTask results on a Handler, with msg.obj cast to the task and msg.what as the
 * request code, and applies them to the reader screen it was built for. It first hides that
 * screen's progress indicator, then stops with a toast if the load failed or, for any code but
 * 110, returned no items. On success it replaces or appends the text lines and updates the title
 * and adapter. For comments, it instead packs the result into a Bundle and opens
 * CommentContentActivity. It pairs with ContentClickListener, which records the requested position
 * before starting the load.
 */
package com.brinevo.sns.app.myapp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.IntentKeys;
import com.brinevo.sns.app.tools.AccountSession;

import java.io.Serializable;
import java.util.List;

import alvoVan.max.data.content.model.ContentItem;
import alvoVan.max.data.content.model.EntryItem;
import alvoVan.max.task.ContentLoadTask;

/**
 * 书: 108 另一章的正文. 文章: 104 下一页接在后面, 109 另一篇, 110 评论 (打开评论页)
 */
final class ContentHandler extends Handler {
	/**
	 * Exactly one is non-null; handleMessage uses book != null to tell book mode from article
	 * mode.
	 */
	private final BookContentActivity book;
	private final RelaxContentActivity relax;

	ContentHandler(BookContentActivity activity) {
		this.book = activity;
		this.relax = null;
	}

	ContentHandler(RelaxContentActivity activity) {
		this.book = null;
		this.relax = activity;
	}

	private static void dismiss(CustomDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Appends one list row per newline-separated piece of the item's text. split drops trailing
	 * empty strings, so a final newline adds no blank row.
	 */
	private static void addLines(List lines, ContentItem item) {
		String[] parts = item.getText().split("\n");
		for (int i = 0; i < parts.length; i++) {
			lines.add(parts[i]);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		ContentLoadTask task = (ContentLoadTask) msg.obj;
		// Code 104, the next page appended, is tracked by progressBar instead of the helper
		// dialog, so only that is hidden for it.
		if (book != null) {
			dismiss(book.loadingDialog);
		} else if (msg.what == 104) {
			relax.progressBar.setVisibility(View.GONE);
		} else {
			dismiss(relax.helper);
		}
		// A comment reply may carry no items, so only the other codes count an empty list as a
		// failure. The toast text comes from the task's own result code.
		if (!task.isSuccess() || (msg.what != 110 && task.getItems().size() == 0)) {
			Toast.makeText(book != null ? book : relax, task.getErrorMessage(task.getResultCode()), Toast.LENGTH_SHORT).show();
			return;
		}
		ContentItem item = msg.what == 110 ? null : (ContentItem) task.getItems().get(0);
		// The pending position becomes the current chapter only now that its text has arrived. The
		// list is then scrolled back to the top.
		if (book != null && msg.what == 108) {
			book.index = book.position;
			book.lines.clear();
			addLines(book.lines, item);
			book.titleText.setText(((ContentItem) book.chapters.get(book.index)).name);
			book.adapter.notifyDataSetChanged();
			book.contentList.setSelection(0);
			book.updateButtons();
		} else if (msg.what == 104) {
			relax.pageInfo = task.getPageInfo();
			addLines(relax.lines, item);
			relax.adapter.notifyDataSetChanged();
		} else if (msg.what == 109) {
			relax.index = relax.position;
			relax.pageInfo = task.getPageInfo();
			relax.lines.clear();
			addLines(relax.lines, item);
			// Uses the item's header title when there is one, else the entry list's name at the
			// new index.
			relax.titleView.setText(item.header != null ? item.header.title : ((EntryItem) relax.entries.get(relax.index)).name);
			relax.adapter.notifyDataSetChanged();
			relax.listView.setSelection(0);
			// Both buttons are enabled first, and updateNavButtons is then left to adjust them for
			// the new index.
			relax.lastButton.setEnabled(true);
			relax.nextButton.setEnabled(true);
			relax.updateNavButtons();
		} else if (msg.what == 110) {
			Bundle bundle = new Bundle();
			bundle.putSerializable(IntentKeys.LIST, (Serializable) task.getComments());
			bundle.putSerializable(IntentKeys.PAGE_INFO, task.getPageInfo());
			bundle.putString(IntentKeys.PIC_KEY, ((EntryItem) relax.entries.get(relax.index)).id);
			bundle.putString("isDownload", "false");
			AccountSession.switchActivity(relax, CommentContentActivity.class, bundle);
		}
	}
}
