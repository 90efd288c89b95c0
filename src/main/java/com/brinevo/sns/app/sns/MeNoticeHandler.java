/*
 * Handles replies on the activity's looper: for what 8704 with a non-empty notify list, it stores
 * the server time and an unread flag in the "unread_notice" preferences, then broadcasts so
 * listeners can show a new notice. Other what values are ignored.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import alvoVan.max.request.NotifyRequest;

	final class MeNoticeHandler extends Handler{
		private MeFullfillSuccessActivity activity;
		MeNoticeHandler(MeFullfillSuccessActivity activity){
			this.activity=activity;
		}
		public void handleMessage(Message msg) {
		switch(msg.what){
		case 8704:
			NotifyRequest nr = (NotifyRequest)msg.obj;
			if(nr.notifies.size()>0){
				SharedPreferences sharedata = activity.getSharedPreferences("unread_notice", 0);
				SharedPreferences.Editor editor = sharedata.edit();
				editor.putString("dateline", nr.getServerTime());
				editor.putBoolean("has_unread", true);
				// commit is synchronous, so the flag is on disk before the broadcast below, and a
				// receiver that reads these preferences sees has_unread true; an empty list writes
				// nothing and sends nothing.
				editor.commit();
				Intent i=new Intent("com.qiaoyu.broadcast.NEWSYSNOTICE");
				activity.sendBroadcast(i);
			}
			break;
		}
		}
	}
