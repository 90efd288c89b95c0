/*
 * Back-button click handler for AddFriendsActivity: each click sets the activity's back button
 * alpha to 100 and then finishes that activity.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

/**
 * 自定义OnClickListener监听者
 */
final class AddFriendsBackClickListener implements View.OnClickListener {

	// 引用AddFriendsActivity的对象
	private AddFriendsActivity activity;

	// 有参的构造函数
	AddFriendsBackClickListener(AddFriendsActivity instance) {

		// 传递调用该类对象的类对象AddFriendsActivity到该类中
		this.activity = instance;
	}

	public final void onClick(View v) {
		
		// 设置透明度
        this.activity.backButton.setAlpha(100);
        // 结束当前页面
        this.activity.finish();
		
	}

}
