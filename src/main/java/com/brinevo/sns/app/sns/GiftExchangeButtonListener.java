/*
 * On click, opens the gift exchange screen, but only when the activity's noble gift list is
 * non-empty; otherwise it shows a toast that there are no exchangeable gold-coin gifts.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.tools.AccountSession;

final class GiftExchangeButtonListener
    implements android.view.View.OnClickListener
{
	private MyGiftActvitiy activity;

    GiftExchangeButtonListener(MyGiftActvitiy myGiftactivity)
    {
        activity = myGiftactivity;
    }

    @Override
    public final void onClick(View view)
    {
        if(activity.nobleGifts.size()==0){
        	new ToastHelper(activity,"您还没有可兑换的金币礼物");
        }else{
        	AccountSession.switchActivity(activity,GiftExchangeActivity.class,null);
        }
    }
}
