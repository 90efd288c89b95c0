/*
 * Hands the result of an asynchronous gift thumbnail load to the chat screen's giftHandler. The
 * drawable is cached under the gift's thumb path and posted as a what-1 message with the row key
 * and gift, so GiftHandler updates the view on its own thread.
 */
package com.brinevo.sns.app.im;

import android.graphics.drawable.Drawable;
import android.os.Message;

import com.brinevo.sns.app.common.DrawableCallback;

final class GiftImageCallback
  implements DrawableCallback
{
  private ChatActivity chatActivity;

  private ImageChatMessage gift;
  
  private long giftViewId;

  GiftImageCallback(ChatActivity activity, ImageChatMessage gift, long msgViewId)
  {
    this.chatActivity = activity;
    this.gift = gift;
    this.giftViewId = msgViewId;
  }

  @Override
  public final void onDrawableLoaded(Drawable drawable, String drawableUrl)
  {
    // On a failed load (null drawable) nothing is cached or posted.
    if (drawable != null)
    {
      Message msg = new Message();
      msg.what = 1;
      msg.obj = drawable;
      
      chatActivity.giftImageCache.put(gift.getThumbPath(), drawable);
     
      msg.getData().putLong("giftviewid", this.giftViewId);
      msg.getData().putSerializable("giftmsg", this.gift);
      chatActivity.giftHandler.sendMessage(msg);
    }
  }
}
