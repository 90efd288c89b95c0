/*
 * Receives a loaded gift icon, caches it by file path on its first load, and forwards the drawable
 * to the activity's data handler as a what-2 message. A null drawable is ignored entirely.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;
import android.os.Message;

import com.brinevo.sns.app.common.DrawableCallback;

final class GiftImageLoadCallback implements DrawableCallback {

    private GiftActvitiy activity;

    GiftImageLoadCallback(GiftActvitiy activity) {
        this.activity = activity;
    }

    public final void onDrawableLoaded(Drawable drawable,
            String iconFilePath) {
        if (drawable != null) {
            // A path already cached keeps its first drawable, but the message is still sent with
            // the new one.
            if (!activity.iconCache.containsKey(iconFilePath)) {
                activity.iconCache.put(iconFilePath, drawable);
            }
            Message message = new Message();
            message.what = 2;
            message.obj = drawable;
            activity.dataHandler.sendMessage(message);
        }
    }

}
