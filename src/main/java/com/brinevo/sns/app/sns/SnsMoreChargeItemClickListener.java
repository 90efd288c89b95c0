/*
 * Opens the charge screen for a tapped card. The entry at the tapped index of activity.list, a
 * ListInfo, gives the title through its name and is passed whole as the card object.
 */
package com.brinevo.sns.app.sns;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.app.common.RequestKeys;
import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.data.ListInfo;

import java.io.Serializable;

final class SnsMoreChargeItemClickListener implements AdapterView.OnItemClickListener {

	private SnsMoreChargeListApp activity;
	
	SnsMoreChargeItemClickListener(SnsMoreChargeListApp app) {
		this.activity = app;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
		Bundle hBundle = new Bundle();
		// The index is used as is, so the list must hold ListInfo items and have at least index+1
		// entries.
		ListInfo obj = (ListInfo) activity.list.get(index);
		String title = obj.getName();
		hBundle.putString(RequestKeys.titleKey, title);
		// The same entry is read again and must be Serializable, or the cast throws.
		hBundle.putSerializable(RequestKeys.cardObjKey, (Serializable) activity.list.get(index));
		AccountSession.switchActivity(activity.context, SnsMoreChargeApp.class, hBundle);
	}
}
