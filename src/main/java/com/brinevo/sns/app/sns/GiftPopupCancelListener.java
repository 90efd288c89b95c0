/*
 * On a click from the view with id me_gift_popup_btn_cancle, shows a loading dialog kept in the
 * activity and runs a VcardListRequest2 with argument 1 on a new thread, reporting to the
 * activity's handler. Clicks from any other id are ignored.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request.VcardListRequest2;

final class GiftPopupCancelListener
    implements android.view.View.OnClickListener
{
	private MyGiftActvitiy activity;

    GiftPopupCancelListener(MyGiftActvitiy myGiftactivity)
    {
        activity = myGiftactivity;
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
        default:
            break;

        case R.id.me_gift_popup_btn_cancle:
            activity.loadingDialog = DialogFactory.createMessageDialog(activity, true,"正在获取数据...");
            Thread thread = new Thread(new VcardListRequest2(activity.handler, 1));
			thread.start();
            break;
        }
    }
}
