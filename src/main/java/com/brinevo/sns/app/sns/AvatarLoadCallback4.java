/*
 * Caches a loaded avatar in the gift adapter under its URL and then sends a message with what = 1
 * to the owning activity's handler; a null drawable does nothing.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;
import android.os.Message;

import com.brinevo.sns.app.common.DrawableCallback;

final class AvatarLoadCallback4 implements DrawableCallback
{
	private PresentGiftAdapter owner;

	AvatarLoadCallback4(PresentGiftAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onDrawableLoaded(Drawable avatarImage, String url)
	{
		if (avatarImage != null)
		{
			// The first drawable cached for a URL is kept, and a later load of the same URL does
			// not replace it.
			if (!this.owner.imageCache.containsKey(url))
				this.owner.imageCache.put(url, avatarImage);

			Message message = new Message();
			message.what = 1;
			this.owner.activity.handler.sendMessage(message);
		}
	}
}
