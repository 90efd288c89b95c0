/*
 * Puts downloaded gift images into the chat screen. A what-1 message carries the drawable in obj,
 * and its data bundle carries the gift row's key and the gift message.
 */
package com.brinevo.sns.app.im;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

final class GiftHandler extends Handler
{
  private ChatActivity chatActivity;

  GiftHandler(ChatActivity activity)
  {
    this.chatActivity = activity;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    switch(msg.what)
    {
    case 1:
    	long gviewId = msg.getData().getLong("giftviewid", 0);
    	if(msg.getData().getSerializable("giftmsg") != null)
    	{
      	    ImageChatMessage gift = (ImageChatMessage)msg.getData().getSerializable("giftmsg");
      	    
      	    // Looks up the row view by its key in giftViews, then finds the ImageView inside it
      	    // whose tag equals this gift.
      	    ImageView gifViv = (ImageView)((View)chatActivity.giftViews.get(gviewId)).findViewWithTag(gift);
      	    if(gifViv != null)
            {
       	      // Without a Drawable in obj the view is left unchanged.
       	      if(msg.obj != null && msg.obj instanceof Drawable)
       	      {
                gifViv.setImageDrawable((Drawable)msg.obj);
       	      }       	      
            }
    	}
        break;
    }
  }
}
