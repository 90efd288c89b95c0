/*
 * Receives the broadcast sent after an activation report and shows its "msg" extra through
 * UiTools. The single instance is created lazily by getInstance.
 */
package com.meltezo.game.controller.net.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltezo.game.util.Log;
import com.meltezo.game.util.StringUtil;
import com.meltezo.game.util.UiTools;

public class UpdateVersionReceiver extends BroadcastReceiver {
	public final static String ACTION_APP_UPDATE = "android.intent.action.BDT_APP_UPDATE";
	/**
	 * Created on the first getInstance call and returned on every later one.
	 */
	private static UpdateVersionReceiver uvr = null;

	private UpdateVersionReceiver() {
	}

	public static UpdateVersionReceiver getInstance() {
		if (uvr == null) {
			uvr = new UpdateVersionReceiver();
		}
		return uvr;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("UpdateVersionReceiver---------------->" + intent.getAction());
		// Any exception is logged and kept inside onReceive.
		try {
			upgrade(context, intent);
		} catch (Exception e) {
			Log.e(getClass(), e);
		}
	}

	/**
	 * 获赠
	 * 
	 * @param context
	 * @param intent
	 */
	private void upgrade(Context context, Intent intent) {
		String showMsg = intent.getStringExtra("msg");//不为空则显示提示信息 
		Log.d("赠送消息 showMsg:" + showMsg);
		// Nothing is shown when StringUtil.isEmpty reports the message empty.
		if(!StringUtil.isEmpty(showMsg)){
			// 消息提示
			UiTools.showMessage(context, showMsg);
		}
	}

}
