/*
 * Only the account that posted the trend may view its permissions: if the item's accountId equals
 * AppConfig.getAccount(), a loading dialog is shown and TrendVCardTask fetches by trendId on a new
 * thread, reporting to the activity's handler; anyone else gets an explanatory dialog.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.TrendVCardTask;

/**
 * 查看权限选项的点击事件
 */
final class ViewPermissionClickListener implements View.OnClickListener {

    private FriendsTrendsAdapter activity;

    ViewPermissionClickListener(FriendsTrendsAdapter activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // The tag must hold the item's index in items.
        FriendItem friendItem = (FriendItem) this.activity.items.get(Integer.parseInt(v.getTag().toString()));
        if (friendItem.accountId.equals(AppConfig.getAccount())) {
            this.activity.activity.loadingDialog = DialogFactory.createMessageDialog(this.activity.activity, true, "正在获取数据...");
            (new Thread(new TrendVCardTask(this.activity.activity.handler, friendItem.trendId))).start();
        } else {
            DialogFactory.createButtonDialog(this.activity.activity, null, "提示", "该选项需要流星雨的发起者才能查看，赶快去发流星雨吧，还有机会认识更多的美女帅哥哦！", "我知道了", null, -2, -1, null);
        }

    }

}
