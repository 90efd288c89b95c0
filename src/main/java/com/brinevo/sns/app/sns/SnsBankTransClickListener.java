/*
 * Handles clicks on the bank transfer menu. The back button finishes the screen, and tablerow_2
 * opens SnsTransNoifictionApp directly with the row's tag as its title. Rows 1, 3, 4 and 5 save
 * the tag in activity.title, show a "获取中..." dialog in activity.progressDialog, and start a
 * request on a new thread that posts to activity.handler. SnsBankTransHandler later reads that
 * title and dismisses that dialog.
 */
package com.brinevo.sns.app.sns;

import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.common.RequestKeys;
import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.request2.NoticeRequest;
import alvoVan.max.request2.RecommendRequest;

final class SnsBankTransClickListener implements View.OnClickListener {

	private SnsBankTransApp activity;
	
	SnsBankTransClickListener(SnsBankTransApp activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {

		switch (view.getId()) {
	        case R.id.me_innertitle_rlayout_leftgoBack:
	        	activity.finish();
	        	break;
	        case R.id.tablerow_1:
	        	// The row's tag must be set, since toString on a null tag throws. The title is
	        	// kept until the reply arrives because the reply handler uses it as the next
	        	// screen's title.
	        	activity.title = view.getTag().toString();
	        	activity.progressDialog =
        				DialogFactory.createMessageDialog(activity.context,
        						false, "获取中...");
	        	// Row 1 asks for the recommend list instead of a notice.
	        	new Thread(new RecommendRequest(activity.handler)).start();
	        	break;
	        case R.id.tablerow_2:
	        	Bundle hBundle = new Bundle();
	        	hBundle.putString(RequestKeys.titleKey, view.getTag().toString());
				AccountSession.switchActivity(activity.context, SnsTransNoifictionApp.class, hBundle);
	        	break;
	        case R.id.tablerow_3:
	        	activity.title = view.getTag().toString();
	        	activity.progressDialog =
        				DialogFactory.createMessageDialog(activity.context,
        						false, "获取中...");
	        	// Rows 3 to 5 differ only in the code string passed to NoticeRequest.
	        	new Thread(new NoticeRequest(activity.handler, "1908")).start();
	        	break;
	        case R.id.tablerow_4:
	        	activity.title = view.getTag().toString();
	        	activity.progressDialog =
        				DialogFactory.createMessageDialog(activity.context,
        						false, "获取中...");
	        	new Thread(new NoticeRequest(activity.handler, "1909")).start();
	        	break;
	        case R.id.tablerow_5:
	        	activity.title = view.getTag().toString();
	        	activity.progressDialog =
        				DialogFactory.createMessageDialog(activity.context, 
        						false, "获取中...");
	        	new Thread(new NoticeRequest(activity.handler, "1910")).start();
	        	break;
			default:
				break;
		}
		
	}

}
