/*
 * Opens the card list screen when a fill-card list reply arrives. Code 6144 closes
 * app.progressDialog and then reads the CardFillListRequest in msg.obj. Only a successful reply
 * with at least one card opens SnsMoreChargeListApp with app.title and the list; other codes are
 * ignored.
 */
package com.brinevo.sns.app.sns;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.RequestKeys;
import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.request2.CardFillListRequest;

import java.io.Serializable;
import java.util.List;

final class SnsChargeListHandler extends Handler {

	private SnsChargeListApp app;
    
    SnsChargeListHandler(SnsChargeListApp activity){
        this.app = activity;
    }

	@Override
	public final void handleMessage(Message msg) {
    	switch (msg.what) {
		
			case 6144:
				
				CustomDialog progressDialog = app.progressDialog;

				if (progressDialog != null) {
					try {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				
				CardFillListRequest fillListRequest = (CardFillListRequest) msg.obj;
				
				if(fillListRequest.isSuccess()) {
					final List list = fillListRequest.getFillCards();
					
					// A failed reply, a null list or an empty list ends here with the dialog
					// closed and no message shown.
					if (list != null && list.size() > 0) {
						Bundle hBundle = new Bundle();
						hBundle.putString(RequestKeys.titleKey, app.title);
						// The list must be Serializable or this cast throws.
						hBundle.putSerializable(RequestKeys.listKey, (Serializable) list);
						
						AccountSession.switchActivity(app.context, SnsMoreChargeListApp.class, hBundle);
					}
				}
				
				break;
				
	    	default :
	    		break;
			}
    }

    
}
