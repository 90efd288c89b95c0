/*
 * Opens PersonalInfoDetailActivity for the clicked friend through the host adapter's context. The
 * view's tag must be a FriendInfo, whose account, distance and status are put under "accountid",
 * "distance" and "onlinestatus".
 */
package com.brinevo.sns.app.sns;

import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.app.tools.AccountSession;

/**
 * 个人页面响应监听器类
 * 
 * 
 */
final class PersonalInfoClickListener implements View.OnClickListener {

	private FriendListAdapter host;

	PersonalInfoClickListener(FriendListAdapter host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		FriendInfo info = (FriendInfo) v.getTag();
		Bundle bundle = new Bundle();
		bundle.putString("accountid", info.account);
		bundle.putString("distance", info.distance);
		bundle.putInt("onlinestatus", info.status);
		AccountSession.switchActivity(host.context, PersonalInfoDetailActivity.class,
				bundle);
	}
}
