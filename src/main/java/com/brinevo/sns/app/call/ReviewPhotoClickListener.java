/*
 * Click listener that opens ReviewFriendsPhoto for the tagged FriendItem. It passes the item's
 * accountId under "accoutid" and its resUrl under "imageUrl", in a fresh Bundle stored as the
 * PersonalInfo screen's extras.
 */
package com.brinevo.sns.app.call;

import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.app.sns.FriendItem;
import com.brinevo.sns.app.sns.ReviewFriendsPhoto;
import com.brinevo.sns.app.tools.AccountSession;

final class ReviewPhotoClickListener implements View.OnClickListener {
   private PersonalInfo info;

   ReviewPhotoClickListener(PersonalInfo info) {
      this.info = info;
   }

   @Override
   public final void onClick(View view) {
      this.info.extras = new Bundle();
      this.info.extras.putString("accoutid", ((FriendItem)view.getTag()).accountId);
      this.info.extras.putString("imageUrl", ((FriendItem)view.getTag()).resUrl);
      AccountSession.switchActivity(this.info, ReviewFriendsPhoto.class, this.info.extras);
   }
}
