/*
 * Reacts to results on the email verification screen. Code 8512 carries a MessageListRequest and
 * code 8576 a VersionCheckRequest; each dismisses the loading dialog first and treats an arg1 of 0
 * as success. Success on 8576, or code 1, moves to CitySocialFriendActivity and finishes this
 * screen; other codes are ignored.
 */
package com.brinevo.sns.app.sns;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.request.MessageListRequest;
import alvoVan.max.request.VersionCheckRequest;

final class EmailVerifyHandler extends Handler {
    private EmailVerifyActivity activity;
    EmailVerifyHandler(EmailVerifyActivity emailverifyactivity) {
        activity = emailverifyactivity;
    }

    public final void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        switch (paramMessage.what) {
            default :
                break;

            case 8512:
            	CustomDialog customdialog3 = this.activity.loadingDialog;
            	if (customdialog3 != null)
            	{
            	    try
            	    {
            	        if (customdialog3.isShowing())
            	            customdialog3.dismiss();
            	    } catch (WindowManager.BadTokenException badtokenexception5) {
            	        badtokenexception5.printStackTrace();
            	    }
            	}
            	MessageListRequest messagelistrequest = (MessageListRequest)paramMessage.obj;
            	// On success the dialog is kept in loadingDialog, so a later result can dismiss
            	// it.
            	if(paramMessage.arg1 == 0)
            	{
            		activity.loadingDialog = DialogFactory.createButtonDialog(this.activity, null, "绑定手机",
                			messagelistrequest.getResultDescription(), null, null, 0, -1, null);
            	}else	
            	{
            		DialogFactory.createButtonDialog(this.activity, null, "提 示",
                			messagelistrequest.getResultDescription(), null, null, 0, -1, null);
            		 // On failure the countdown stops, the get-code button can be tapped again and
            		 // expireView is hidden (4 is View.INVISIBLE, so the view keeps its space).
            		 this.activity.countdownTimer.cancel();
            		 this.activity.getCodeButton.setClickable(true);
    	   			 this.activity.expireView.setVisibility(4);
            	}
            	
            	break;
            case 8576:
            	CustomDialog customdialog = this.activity.loadingDialog;
            	if (customdialog != null)
            	{
            	    try
            	    {
            	        if (customdialog.isShowing())
            	            customdialog.dismiss();
            	    } catch (WindowManager.BadTokenException badtokenexception1) {
            	        badtokenexception1.printStackTrace();
            	    }
            	}
            	VersionCheckRequest versioncheckrequest = (VersionCheckRequest)paramMessage.obj;
            	if(paramMessage.arg1 == 0)
            	{           		
                	// Success shows no dialog: the next screen opens and this one closes.
                	AccountSession.switchActivity(this.activity,
        					CitySocialFriendActivity.class, null);
                	this.activity.finish();
            	}
            	else
            	{    
                	DialogFactory.createButtonDialog(this.activity, null, "提 示",
                	    		versioncheckrequest.getResultDescription(), null, null, 0, -1, null);
            		
            	}
            	break;
          
            case 1:
            	AccountSession.switchActivity(activity,
            			CitySocialFriendActivity.class, null);
            	// The timer is cancelled only when it exists, then the screen closes.
            	if(activity.countdownTimer != null)
    				activity.countdownTimer.cancel();
            	activity.finish();
                break;

        }
    }
}
