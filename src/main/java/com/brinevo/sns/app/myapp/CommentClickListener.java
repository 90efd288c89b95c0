/*
 * The comment button posts the trimmed text for the item keyed by picKey with result code 111 and
 * shows a progress dialog, and CommentHandler then refreshes the list. Every other button finishes
 * the activity.
 */
package com.brinevo.sns.app.myapp;

import android.view.View;
import android.widget.Toast;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.task.ContentLoadTask;

/**
 * 回到原文或图片、返回; 发表评论 (111)
 */
final class CommentClickListener implements View.OnClickListener {
	private final CommentContentActivity activity;

	CommentClickListener(CommentContentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (v.getId() == R.id.comment_btn) {
			String text = activity.commentEdit.getText().toString().trim();
			// Blank or whitespace-only input shows a toast and sends nothing.
			if (text.length() == 0) {
				Toast.makeText(activity, R.string.comment_empty, Toast.LENGTH_SHORT).show();
				return;
			}
			activity.netTask = new ContentLoadTask(activity.handler, "", "0003", text, activity.picKey, "1", "", 111);
			new Thread(activity.netTask).start();
			activity.loadingDialog = DialogFactory.createMessageDialog(activity, false,
					activity.getResources().getString(R.string.prog_msg));
		} else {
			activity.finish();
		}
	}
}
