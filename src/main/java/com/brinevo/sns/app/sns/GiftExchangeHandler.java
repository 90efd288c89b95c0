/*
 * Handles results on the gift exchange screen. Code 8624 carries the PayItemQuery from an
 * exchange: its loading dialog is dismissed, then success opens the success screen and failure
 * shows the result text in a dialog. Code 5200 carries a GiftListRequest2 that either fills the
 * list or shows the empty text; other codes are ignored.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request2.GiftListRequest2;
import alvoVan.max.request2.PayItemQuery;

final class GiftExchangeHandler extends Handler {
    private GiftExchangeActivity activity;
    GiftExchangeHandler(GiftExchangeActivity giftexchangeactivity) {
         activity = giftexchangeactivity;
    }

    public final void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        switch (paramMessage.what) {
            case 8624 :
            	CustomDialog customdialog = this.activity.loadingDialog;
            	if (customdialog != null)
            	{
            	    try
            	    {
            	        if (customdialog.isShowing())
            	            customdialog.dismiss();
            	    } catch (WindowManager.BadTokenException badtokenexception4) {
            	        badtokenexception4.printStackTrace();
            	    }
            	}
            	PayItemQuery payitemquery = (PayItemQuery)paramMessage.obj;
            	if(payitemquery.isSuccess() == true)
            	{
            		 Intent intent = new Intent();
                     Bundle localBundle = new Bundle();
                     // totalPrice is passed as a string under cashvalue, so 30 becomes "30". This
                     // screen is not finished, so it stays below the success screen.
                     localBundle.putString("cashvalue",this.activity.totalPrice+"");
                     intent.putExtras(localBundle);
                     intent.setClass(this.activity, giftExchangeSuccessActivity.class);
                     this.activity.startActivity(intent);
            	}
            	else
            	{
            	    DialogFactory.createButtonDialog(this.activity, null, null, payitemquery.getResultDescription(), null, null, -2, -1, null);
            	}

            	break;

            case 5200:
            	// This case leaves loadingDialog alone.
            	GiftListRequest2 giftlistrequest = (GiftListRequest2)paramMessage.obj;
                if(giftlistrequest.isSuccess() == true)
                {
                	// getGifts runs here, on the handler's thread, and its result goes to
                	// showGifts.
                	this.activity.showGifts(giftlistrequest.getGifts(), this.activity);
                }
                else
                {
                	// On failure the list is removed from the layout (8 is View.GONE) and the
                	// empty text is shown (0 is View.VISIBLE).
                	this.activity.giftListView.setVisibility(8);
    			    this.activity.emptyText.setVisibility(0);

                }
    			
                break;
        }
    }
}
