/*
 * Dismiss listener for a CommentActivity dialog that finishes the activity only while its ready
 * flag is true; CommentHandler clears that flag when the comment list reply arrives.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

/**
 * 自定义OnDismissListener监听器
 */
final class CommentDismissListener implements DialogInterface.OnDismissListener {
	
	private CommentActivity activity;

	CommentDismissListener(CommentActivity instance) {
		
		this.activity = instance;
	}

	public final void onDismiss(DialogInterface dialog) {
		
		if(this.activity.ready){
			// 结束当前页
			this.activity.finish();
		}

	}

}
