/*
 * Receives a loaded image for the gift adapter, caches it and asks the activity's dataHandler to
 * refresh by sending a message whose what is 1.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;
import android.os.Message;

import com.brinevo.sns.app.common.DrawableCallback;

final class ImageLoadCallback implements DrawableCallback {

    private GiftAdapter owner;

    ImageLoadCallback(GiftAdapter giftadapter) {
        owner = giftadapter;
    }

    @Override
    public final void onDrawableLoaded(Drawable paramDrawable,
            String paramString) {
        // A null drawable is dropped and no refresh is sent.
        if (paramDrawable != null) {
            // The first drawable stored for a key is kept; a later one for the same key is not
            // cached but still triggers the refresh.
            if (!owner.imageCache.containsKey(paramString))
                owner.imageCache.put(paramString, paramDrawable);
            Message localMessage = new Message();
            localMessage.what = 1;
            owner.activity.dataHandler.sendMessage(localMessage);
        }
    }
}
