/*
 * Click listener that closes the gift activity it was built with by calling finish on any click.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

final class CloseClickListener
    implements android.view.View.OnClickListener
{
	private MyGiftActvitiy activity;

    CloseClickListener(MyGiftActvitiy myGiftactivity)
    {
        activity = myGiftactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
