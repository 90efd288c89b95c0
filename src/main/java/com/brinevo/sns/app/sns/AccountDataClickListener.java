/*
 * On a click, takes the list position from the clicked view's tag, records that friend item's
 * resUrl as the owning activity's selectedImageUrl, shows a "fetching data" dialog, and starts
 * ProfileRequest3 on a new thread, which reports to the activity's handler.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.request2.ProfileRequest3;

/**
 * 查看资料点击事件对象
 */
final class AccountDataClickListener implements View.OnClickListener {
    private FriendsTrendsAdapter activity;

    AccountDataClickListener(FriendsTrendsAdapter activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        // The tag must hold a decimal item index; any other text makes parseInt throw.
        this.activity.activity.selectedImageUrl = ((FriendItem) this.activity.items.get(Integer.parseInt(v.getTag().toString()))).resUrl;
        this.activity.activity.loadingDialog = DialogFactory.createMessageDialog(this.activity.activity, true, "正在获取数据...");
        (new Thread(new ProfileRequest3(this.activity.activity.handler, "accountid:" + ((FriendItem) this.activity.items.get(Integer.parseInt(v.getTag().toString()))).targetAccountId,
                4672))).start();
    }

}
