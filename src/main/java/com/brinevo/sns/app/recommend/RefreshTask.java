/*
 * Runs on the Timer's thread and reloads the list of whichever tab is open at that moment, running
 * ListLoadTask directly on that thread. Tab 2 uses "0207", tab 3 uses "0208", and any other value
 * uses "0206".
 */
package com.brinevo.sns.app.recommend;

import alvoVan.max.task.ListLoadTask;

import java.util.TimerTask;

/**
 * 定时刷新当前标签的列表 (结果交给 RecommendHandler 更新通话状态)
 */
final class RefreshTask extends TimerTask {
	private RecommendActivity activity;

	RefreshTask(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String commandCode;
		switch (activity.currentTab) {
		case 2:
			commandCode = "0207";
			break;
		case 3:
			commandCode = "0208";
			break;
		default:
			commandCode = "0206";
			break;
		}
		new ListLoadTask(activity.handler, commandCode).run();
	}
}
