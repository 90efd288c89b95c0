/*
 * Item click listener for the noble gift list: stores the clicked GiftBean from nobleGifts as the
 * selected gift, fills the gift dialog from it and shows the dialog. The position must be a valid
 * index into nobleGifts.
 */
package com.brinevo.sns.app.sns;

import android.view.View;
import android.widget.AdapterView;

import alvoVan.max.data.GiftBean;

final class MyGiftItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
	private MyGiftActvitiy activity;

    MyGiftItemClickListener(MyGiftActvitiy myGiftactivity)
    {
        activity = myGiftactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long l)
    {
        activity.selectedGift = (GiftBean)activity.nobleGifts.get(position);
        MyGiftActvitiy.fillGiftDialog(activity);
        activity.giftDialog.show();
    }
}
