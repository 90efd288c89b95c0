/*
 * Handles replies for the detail list. A successful 258 stores the paging info, appends the
 * returned cards and refreshes the adapter, and 5376 shows the request's message. A failed 258 is
 * ignored, so picInfo stays null and paging stops.
 */
package com.brinevo.sns.app.myapp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import alvoVan.max.request.BaseRequest;
import alvoVan.max.task.FriendSearchTask;

/**
 * 258 下一页结果接在后面; 5376 加好友的结果
 */
final class DetailHandler extends Handler {
	private final HistoryDatingDetail activity;

	DetailHandler(HistoryDatingDetail activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 258) {
			FriendSearchTask task = (FriendSearchTask) msg.obj;
			if (task.isSuccess()) {
				activity.picInfo = task.getPageInfo();
				activity.items.addAll(task.getVcards());
				activity.adapter.notifyDataSetChanged();
			}
		} else if (msg.what == 5376) {
			BaseRequest request = (BaseRequest) msg.obj;
			Toast.makeText(activity, request.getErrorMessage(request.getResultCode()), Toast.LENGTH_SHORT).show();
		}
	}
}
