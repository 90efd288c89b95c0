/*
 * Opens PersonalInfoDetailActivity for the account whose id is stored as the clicked view's tag,
 * passing that id in the bundle under accountid.
 */
package com.brinevo.sns.app.sns;

import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.app.tools.AccountSession;

/**
 * 查看好友信息点击监听器
 *
 */
final class OpenProfileClickListener implements View.OnClickListener {

	private CommentActivity activity;

	/**
     * 构造函数
     * 
     * @param activity
     */
	OpenProfileClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Bundle intent = new Bundle();
        // The clicked view must have a tag set, and its string form is used as the id.
        intent.putString("accountid", v.getTag().toString());
        AccountSession.switchActivity(activity,
                PersonalInfoDetailActivity.class, intent);
	}

}
