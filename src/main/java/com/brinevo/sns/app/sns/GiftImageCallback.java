/*
 * Receives a loaded gift image, stores it in the activity's map under its URL unless that URL
 * already has an entry, and posts it to the activity's handler as a message with what 2 and the
 * drawable as obj. A null drawable is dropped and nothing is posted.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;
import android.os.Message;

import com.brinevo.sns.app.common.DrawableCallback;

 final class GiftImageCallback
    implements DrawableCallback
{
	private MyGiftActvitiy activity;

    GiftImageCallback(MyGiftActvitiy myGiftactivity)
    {
        activity = myGiftactivity;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable, String url)
    {
        if(drawable!=null)
        {
            if(!activity.imageCache.containsKey(url))
            	activity.imageCache.put(url, drawable);
            Message message = new Message();
            message.what = 2;
            message.obj = drawable;
            activity.handler.sendMessage(message);
        }
    }
}
