/*
 * Checks the comment text when submit is tapped. Text of 1 to 100 characters shows a waiting
 * dialog and posts the comment on a new thread, which reports back to the activity's handler.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;
import alvoVan.max.request.AlbumPostRequest;

/**
 * 评论提交点击监听器
 *
 */
final class CommentSubmitListener implements View.OnClickListener {

	private CommentActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
	CommentSubmitListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The limit is inclusive: 100 characters are accepted, while 101 are rejected with a toast
		// and no request is made.
		if (activity.inputEditText.getText().toString().length() > 100) {
            new ToastHelper(activity, "评论字数不能超过100的哦，亲");
        } else if (activity.inputEditText.getText().toString().length() == 0) {
            new ToastHelper(activity, "请填写评论内容！");
        } else {
            activity.loadingDialog = DialogFactory.createMessageDialog(activity, true, "正在上传评论，请稍候");
            // The request receives the handler, the current text and the album id, and the dialog
            // is kept in the activity's loadingDialog field.
            new Thread(new AlbumPostRequest(activity.handler, activity.inputEditText.getText().toString(),
                    activity.albumId)).start();
        }
	}

}
