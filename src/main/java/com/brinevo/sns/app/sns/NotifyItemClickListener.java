/*
 * On tapping a notice row, shows a loading dialog and requests details for that row's GiftInfo on
 * a background thread, with the reply going to the activity's handler.
 */
package com.brinevo.sns.app.sns;

import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request2.ProfileRequest;

final class NotifyItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	private NotifyActivity activity;

	NotifyItemClickListener(NotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.loadingDialog = DialogFactory.createMessageDialog(activity.context, false, "正在获取数据...");

		GiftInfo giftInfo = (GiftInfo) activity.listView.getAdapter()
				.getItem(position);
		// Parameters are pipe-separated key:value pairs; for example id 42 with icon 3 gives
		// "id:42|type:3".
		String params = "id:" + giftInfo.id + "|type:" + giftInfo.icon;

		new Thread(new ProfileRequest(activity.handler, params)).start();
	}
}
