/*
 * Updates the icon and nickname of a recent contact when the icon-update broadcast names that
 * friend, then refreshes RecentContactActivity's list.
 */
package com.brinevo.sns.app.sns;

import alvoVan.max.db.config.AppConfig;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinevo.sns.app.im.message.RecentContact;

import java.util.List;

final class RecentContactIconReceiver extends BroadcastReceiver {
	private RecentContactActivity owner;

	RecentContactIconReceiver(RecentContactActivity activity) {
		owner = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.qiaoyu.broadcast.UPDATEICON".equals(intent.getAction())) {

			List<RecentContact> recentContacts = null;
			String userid = intent.getStringExtra("friendid");
			String iconPath = intent.getStringExtra("friendicon");
			String nickName = intent.getStringExtra("friendnick");
			// Missing extras become empty strings. A present friend id gets
			// AppConfig.getImDomain() appended to form the JID compared with each contact; for
			// example, "42" becomes "42" followed by that domain.
			userid = (userid == null) ? "" : userid + AppConfig.getImDomain();
			iconPath = (iconPath == null) ? "" : iconPath;
			nickName = (nickName == null) ? "" : nickName;
			if (owner.recentTalkAdapter == null
					|| owner.recentTalkAdapter.getContacts() == null
					|| owner.recentTalkAdapter.getContacts().size() == 0) {
				return;
			}
			recentContacts = (List<RecentContact>) owner.recentTalkAdapter.getContacts();
			// Only the first contact with a matching JID is changed, and the list is refreshed
			// even when none matched.
			for (RecentContact rc : recentContacts) {
				if (userid.equals(rc.getJid())) {
					rc.setIcon(iconPath);
					rc.setNickname(nickName);
					break;
				}
			}
			owner.recentTalkAdapter.notifyDataSetChanged();
		}
	}
}
