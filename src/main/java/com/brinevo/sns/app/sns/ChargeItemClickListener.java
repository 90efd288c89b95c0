/*
 * Routes a tap on the charge option list to the matching payment screen, or starts a background
 * card list fetch. Each tap builds a Bundle holding the tapped item's title and hands it to
 * AccountSession.switchActivity.
 */
package com.brinevo.sns.app.sns;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.common.RequestKeys;
import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.request2.CardFillListRequest;

final class ChargeItemClickListener implements AdapterView.OnItemClickListener {
	private SnsChargeListApp app;

	ChargeItemClickListener(SnsChargeListApp app) {
		this.app = app;
	}

	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// Position indexes app.items directly, so the list must not hold more rows than items has
		// entries.
		bundle.putString(RequestKeys.titleKey, app.items[position]);
		// Positions 0 to 2 open the same motion screen and differ only in the charge type "1", "2"
		// or "3". Positions 3 to 5 each open their own screen with only the title. Any position
		// above 6 builds the bundle and does nothing else.
		switch (position) {
		case 0:
			bundle.putString(RequestKeys.chargeTypeKey, "1");
			AccountSession.switchActivity(app.context, SnsChargeMotionApp.class, bundle);
			break;
		case 1:
			bundle.putString(RequestKeys.chargeTypeKey, "2");
			AccountSession.switchActivity(app.context, SnsChargeMotionApp.class, bundle);
			break;
		case 2:
			bundle.putString(RequestKeys.chargeTypeKey, "3");
			AccountSession.switchActivity(app.context, SnsChargeMotionApp.class, bundle);
			break;
		case 3:
			AccountSession.switchActivity(app.context, SnsChargeAlipayApp.class, bundle);
			break;
		case 4:
			AccountSession.switchActivity(app.context, SnsChargeUnionApp.class, bundle);
			break;
		case 5:
			AccountSession.switchActivity(app.context, SnsBankTransApp.class, bundle);
			break;
		case 6:

			// The progress dialog is stored on the app so it is still reachable after this method
			// returns. The request then runs on a new thread and reports to app.handler.
			app.progressDialog =DialogFactory.createMessageDialog(app.context, false,
					"获取中...");

			CardFillListRequest cardFillListRequest = new CardFillListRequest(app.handler);

			new Thread(cardFillListRequest).start();
			break;
		}
	}
}
