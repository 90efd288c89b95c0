/*
 * Dialog button listener that finishes the CommentActivity passed to its constructor whenever a
 * button it is attached to is pressed, whatever the button index.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

/**
 * 自定义DialogInterface.OnClickListener监听器
 */
final class CommentFinishClickListener implements DialogInterface.OnClickListener {

	// 引用CommentActivity对象
	private CommentActivity activity;

	// 有参的构造函数
	CommentFinishClickListener(CommentActivity instance) {

		// 传递调用该类对象的类对象CommentActivity到该类中
		this.activity = instance;
	}

	public final void onClick(DialogInterface dialog, int which) {
		
		// 结束当前页面
		this.activity.finish();
	}

}
