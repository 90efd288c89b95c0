/*
 * On a tap in the gift grid, stores the tapped item as the activity's giftInfo, has the activity
 * build its popup, then shows the gift dialog. items must follow the grid's positions, and each
 * item must be a SettingsBean.
 */
package com.brinevo.sns.app.sns;

import android.view.View;
import android.widget.AdapterView;

import alvoVan.max.request.SettingsBean;

import java.util.ArrayList;

final class GiftItemClickListener implements AdapterView.OnItemClickListener {

    private GiftActvitiy activity;
    private ArrayList items;

    GiftItemClickListener(GiftActvitiy activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long flag) {
        activity.giftInfo = (SettingsBean) items.get(position);
        activity.showGiftPopup();
        // 弹出礼品信息
        activity.giftDialog.show();
    }

}
