/*
 * Handles the buttons of RecommendDetailActivity: back, call, chat, add friend and more details.
 * Call and add friend store a progress dialog in helper, so the result handler can dismiss it, and
 * then start a request on a new thread that replies to the activity's handler. Chat passes the
 * avatar of the static currentUser, or null when none is set. Details opens the profile screen
 * with the account under "accountid". Ids without a case are ignored.
 */
package com.brinevo.sns.app.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.im.ChatMessageUtils;
import com.brinevo.sns.app.sns.PersonalInfoDetailActivity;

import alvoVan.max.request.AccountRequest;
import alvoVan.max.request.AccountRequest2;

/**
 * 好友资料页的按钮: 返回, 呼叫, 聊天, 加为好友, 查看更多
 */
final class DetailClickListener implements View.OnClickListener {
	private RecommendDetailActivity activity;

	DetailClickListener(RecommendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.tl_back:
			activity.finish();
			break;
		case R.id.call_id:
			activity.helper = DialogFactory.createMessageDialog(activity, false, "正在建立通话连接..");
			new Thread(new AccountRequest2(activity.handler, activity.account)).start();
			break;
		case R.id.im_id:
			ChatMessageUtils.openChat(activity, activity.account, activity.nickName,
					RecommendDetailActivity.currentUser == null ? null
							: RecommendDetailActivity.currentUser.getHeadImgDrawable());
			break;
		case R.id.add_id:
			activity.helper = DialogFactory.createMessageDialog(activity, false, "正在处理...");
			new Thread(new AccountRequest(1, activity.account, activity.handler)).start();
			break;
		case R.id.detail_id:
			Intent intent = new Intent(activity, PersonalInfoDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("accountid", activity.account);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			break;
		}
	}
}
