/*
 * Closes the comment screen when the close button is tapped, returning result code -1
 * (Activity.RESULT_OK) with no data.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

/**
 * 关闭按钮点击监听器
 *
 */
final class CommentCloseListener implements View.OnClickListener {

	private CommentActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
	CommentCloseListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.setResult(-1, null);
        activity.finish();
	}

}
