/*
 * Finishes the trends screen when its loading dialog is dismissed while isLoading is still true.
 * FriendsTrendsHandler clears the flag first when a page result arrives.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

/**
 * 对话框关闭监听器
 */
final class TrendsDismissListener implements DialogInterface.OnDismissListener {

	private FriendsNewTrendsActivity activity;

	/**
     * 构造函数
     */
	TrendsDismissListener(FriendsNewTrendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if(activity.isLoading){
			activity.finish();
		}
	}

}
