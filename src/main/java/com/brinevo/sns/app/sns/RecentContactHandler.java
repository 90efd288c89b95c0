/*
 * Drives deletion on the recent contact screen in two steps per item kind. Codes 16 and 32 ask for
 * confirmation for a contact or a system notice. They pass 17 or 33 and the item to the button
 * dialog. Codes 17 and 33 then delete from imMessageStore and refresh the view.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.app.common.ChatUtils;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.im.message.RecentContact;
import alvoVan.max.project.im.model.PushMessage;

final class RecentContactHandler extends Handler {
	private RecentContactActivity activity;

	RecentContactHandler(RecentContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		// The contact travels as the dialog's payload so that case 17 receives the same object to
		// delete.
		case 16:
			final RecentContact recentContact = (RecentContact) msg.obj;
			DialogFactory.createButtonDialog(activity,
					activity.adapterHandler, "温馨提示", "确定删除该聊天会话吗？", null,
					null, 17, -2, recentContact);
			break;
		case 17:
			RecentContact recentContact2 = (RecentContact) msg.obj;
			// The store is keyed by the JID without its suffix, while the adapter and the
			// broadcast use the full JID.
			activity.imMessageStore.deleteRecentContact(ChatUtils
					.stripAtSuffix(recentContact2.getJid()));
			activity.recentTalkAdapter.removeContact(recentContact2);
			// 处理后台的IM把内存中的此联系人的消息删除。
			Intent intent = new Intent("QIAOYUJIAOYOU_SNS_IM_ACTION");
			intent.putExtra("flag", 100061);
			intent.putExtra("jid", recentContact2.getJid());
			activity.sendBroadcast(intent);
			break;
		case 32:
			final PushMessage pushMessage = (PushMessage) msg.obj;
			DialogFactory.createButtonDialog(activity,
					activity.adapterHandler, "温馨提示", "确定删除该系统通知吗？", null,
					null, 33, -2, pushMessage);
			break;
		case 33:
			PushMessage pushMessage2 = (PushMessage) msg.obj;
			// Notices are reloaded from the store after deletion instead of being removed from an
			// adapter one by one.
			activity.imMessageStore.deleteSystemNotice(pushMessage2.getId());
			RecentContactActivity.reloadNotices(activity);
			break;
		default:
			break;
		}
	};
}
