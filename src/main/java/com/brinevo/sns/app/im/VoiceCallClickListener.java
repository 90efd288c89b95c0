/*
 * Starts a voice call request for the current chat partner. It shows a progress dialog and stores
 * it on the activity so the result handling can dismiss it. It then runs AccountRequest2 on a new
 * thread, which reports to the activity's callHandler.
 */
package com.brinevo.sns.app.im;

import android.view.View;

import com.brinevo.sns.app.common.ChatUtils;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.request.AccountRequest2;

final class VoiceCallClickListener
	implements View.OnClickListener
{
	VoiceCallClickListener(ChatActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view) {
		String cid = ChatUtils.getCid(this.activity.friendJid);
		this.activity.progressDialog = DialogFactory.createMessageDialog(this.activity, false, "正在建立通话连接..");
		AccountRequest2 accountRequest2 = new AccountRequest2(this.activity.callHandler, cid);
		new Thread(accountRequest2).start();
	}

	private ChatActivity activity;
}
