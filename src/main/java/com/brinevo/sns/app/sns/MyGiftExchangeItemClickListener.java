/*
 * Item click listener for the common gift list: stores the clicked GiftBean from commonGifts as
 * the selected gift, fills the gift dialog from it and shows the dialog. The position must be a
 * valid index into commonGifts.
 */
package com.brinevo.sns.app.sns;

import android.view.View;
import android.widget.AdapterView;

import alvoVan.max.data.GiftBean;

final class MyGiftExchangeItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
	private MyGiftActvitiy activity;

    MyGiftExchangeItemClickListener(MyGiftActvitiy myGiftactivity)
    {
        activity = myGiftactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long l)
    {
        activity.selectedGift = (GiftBean)activity.commonGifts.get(position);
        MyGiftActvitiy.fillGiftDialog(activity);
        activity.giftDialog.show();
    }
}
