/*
 * Routes list results to the tab that the message code names; any other code goes to the default
 * handler.
 */
package com.brinevo.sns.app.recommend;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.dialog.ToastHelper;

import alvoVan.max.task.ListLoadTask;

import java.util.List;

/**
 * 列表加载结果: 4118 交友推荐, 4119 免费通话, 4120 在线好友. 第一次结果填充列表,
 * 之后的刷新结果只更新已有列表的通话状态.
 */
final class RecommendHandler extends Handler {
	private RecommendActivity activity;

	RecommendHandler(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		int tabName;
		ListView listView;
		switch (msg.what) {
		case 4118:
			tabName = R.string.recommend_tab_name_1;
			listView = activity.makeFriendListView;
			break;
		case 4119:
			tabName = R.string.recommend_tab_name_2;
			listView = activity.freeFriendListView;
			break;
		case 4120:
			tabName = R.string.recommend_tab_name_3;
			listView = activity.onlineFriendListView;
			break;
		default:
			super.handleMessage(msg);
			return;
		}
		ListLoadTask task = (ListLoadTask) msg.obj;
		// A failed result only shows a toast and leaves the tab's stored list as it was.
		if (!task.isSuccess() || task.getUsers() == null) {
			new ToastHelper(activity, task.getErrorMessage(task.getResultCode()));
			return;
		}
		String key = activity.getResources().getString(tabName);
		List current = (List) activity.tabData.get(key);
		// tabData is keyed by the tab's display string. Once a list exists, later results for that
		// tab only merge call status into it and redraw, so the rows and the adapter stay the same
		// objects.
		if (current != null) {
			RecommendActivity.mergeCallStatus(task.getUsers(), current);
			((RecommendListAdapter) listView.getAdapter()).notifyDataSetChanged();
			return;
		}
		activity.tabData.put(key, task.getUsers());
		RecommendListAdapter adapter = new RecommendListAdapter(activity, task.getUsers());
		listView.setAdapter(adapter);
		// Only the first make-friend result starts the refresh timer, and only when no timer is
		// running.
		if (msg.what == 4118) {
			activity.makeFriendAdapter = adapter;
			if (activity.refreshTimer == null) {
				activity.refreshTimer = RecommendActivity.startRefreshTimer(activity);
			}
		} else if (msg.what == 4119) {
			activity.freeFriendAdapter = adapter;
		} else {
			activity.onlineFriendAdapter = adapter;
		}
	}
}
