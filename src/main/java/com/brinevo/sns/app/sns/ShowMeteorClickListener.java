/*
 * For a tapped meteor trend, fetches its name list on a background thread when the current account
 * started it, with the task reporting to the activity's handler. Other users get an explanatory
 * dialog instead.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.TrendVCardTask;

final class ShowMeteorClickListener implements View.OnClickListener {
	private PersonalInfoDetailActivity activity;

	ShowMeteorClickListener(PersonalInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		FriendItem friendItem = (FriendItem) v.getTag();
		// 只有流星雨的发起者本人才能查看名单
		if (friendItem.accountId.equals(AppConfig.getAccount())) {
			activity.loadingDialog = DialogFactory.createMessageDialog(activity, true, "正在获取数据...");
			new Thread(new TrendVCardTask(activity.handler, friendItem.trendId)).start();
		} else {
			DialogFactory.createButtonDialog(activity, null, "提示", "该选项需要流星雨的发起者才能查看，赶快去发流星雨吧，还有机会认识更多的美女帅哥哦！", "我知道了", null, -2, -1, null);
		}
	}
}
