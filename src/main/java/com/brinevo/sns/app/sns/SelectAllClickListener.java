/*
 * Toggles select-all on the gift exchange list. Selecting marks each gift in the static
 * exchangeGifts list as selected with its whole count; clearing resets each one to unselected with
 * a count of "1".
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import alvoVan.max.data.GiftBean;

import java.util.List;

final class SelectAllClickListener implements View.OnClickListener {
	private GiftExchangeActivity activity;

	SelectAllClickListener(GiftExchangeActivity giftexchangeactivity) {
		activity = giftexchangeactivity;
	}

	public final void onClick(View paramView) {
		if (!activity.selectAll) {
			// 全选
			activity.selectAll = true;
			for (GiftBean bean : (List<GiftBean>) GiftExchangeActivity.exchangeGifts) {
				bean.exchangeCount = bean.count;
				bean.selected = true;
			}

			activity.selectAllButton.setText("取消");
			// A fresh adapter built with the new flag replaces the old one instead of the old one
			// being notified.
			activity.adapter = new GiftExchangeAdapter(activity, activity,
					activity.selectAll);
			activity.giftListView.setAdapter(activity.adapter);
		} else {
			// 取消全选
			activity.selectAll = false;
			for (GiftBean bean : (List<GiftBean>) GiftExchangeActivity.exchangeGifts) {
				bean.exchangeCount = "1";
				bean.selected = false;
			}

			activity.selectAllButton.setText("全选");
			activity.adapter = new GiftExchangeAdapter(activity, activity,
					activity.selectAll);
			activity.giftListView.setAdapter(activity.adapter);

		}
		// This runs after every gift has been updated, so the total reflects the new counts.
		activity.refreshTotal();
	}
}
