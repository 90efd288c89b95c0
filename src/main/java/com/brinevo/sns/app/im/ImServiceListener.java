/*
 * Roster listener that turns each roster event into a Message for LoginIMService.mainHandler, so
 * the handling runs on that handler's thread. A presence change sends what 10012 with the sender
 * as obj. Each updated jid sends 10008 with the jid as obj. Each deleted jid sends 10010 with an
 * Intent whose extras hold the jid under "jid". Added entries are only logged.
 */
package com.brinevo.sns.app.im;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.brinevo.sns.app.AppLog;

import alvoVan.max.project.im.service.PresenceAdapter;
import alvoVan.max.project.im.service.remote.RosterListenerStub;

import java.util.Iterator;
import java.util.List;

final class ImServiceListener extends RosterListenerStub {

	private LoginIMService that;

	ImServiceListener(LoginIMService that) {
		this.that = that;
	}


	@Override
	public final void onPresenceChanged(PresenceAdapter presence) {
		AppLog.info("***********onPresenceChanged");
		Message msg = new Message();
		msg.obj = presence.getFrom();
		msg.what = 10012;
		that.mainHandler.sendMessage(msg);
	}

	@Override
	public final void onEntriesAdded(List jids) {
		AppLog.info("***********onEntriesAdded");
	}

	@Override
	public final void onEntriesUpdated(List jids) {
		AppLog.info("***********onEntriesUpdated");
		// One message is posted per jid, so three updated jids post three 10008 messages in list
		// order. Elements are read as Strings, so a non-String element fails here with a
		// ClassCastException.
		Iterator<String> it = jids.iterator();
		while (it.hasNext()) {
			String jid = it.next();
			Message msg = new Message();
			msg.obj = jid;
			msg.what = 10008;
			that.mainHandler.sendMessage(msg);
		}
	}

	@Override
	public final void onEntriesDeleted(List jids) {
		AppLog.info("***********onEntriesDeleted");
		Iterator<String> it = jids.iterator();
		while (it.hasNext()) {
			String jid = it.next();

			Message msg = new Message();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("jid", jid);
			intent.putExtras(bundle);
			msg.obj = intent;
			msg.what = 10010;
			that.mainHandler.sendMessage(msg);
		}
	}
}
