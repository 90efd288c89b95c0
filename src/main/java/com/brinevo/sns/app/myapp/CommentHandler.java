/*
 * Handles ContentLoadTask replies for the comment page. Every reply closes the dialog and a
 * failure shows as a toast. On success the handler stores the paging info, appends the returned
 * comments and refreshes the adapter.
 */
package com.brinevo.sns.app.myapp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brinevo.sns.app.R;

import alvoVan.max.task.ContentLoadTask;

/**
 * 111 评论已发表: 列表换成最新一页; 112 下一页评论接在后面
 */
final class CommentHandler extends Handler {
	private final CommentContentActivity activity;

	CommentHandler(CommentContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ContentLoadTask task = (ContentLoadTask) msg.obj;
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (!task.isSuccess()) {
			Toast.makeText(activity, task.getErrorMessage(task.getResultCode()), Toast.LENGTH_SHORT).show();
			return;
		}
		if (activity.comments == null) {
			return;
		}
		// For 111 the old list is cleared first, so the returned page replaces it, and the input
		// box is emptied.
		if (msg.what == 111) {
			activity.comments.clear();
			activity.commentEdit.setText("");
			Toast.makeText(activity, R.string.comment_sent, Toast.LENGTH_SHORT).show();
		}
		activity.picInfo = task.getPageInfo();
		activity.comments.addAll(task.getComments());
		activity.commentAdapter.notifyDataSetChanged();
	}
}
