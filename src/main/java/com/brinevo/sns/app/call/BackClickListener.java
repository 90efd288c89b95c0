/*
 * Click listener that closes the PersonalPhotoList screen it was built with, setting no result of
 * its own.
 */
package com.brinevo.sns.app.call;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
   private PersonalPhotoList activity;

   BackClickListener(PersonalPhotoList activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.finish();
   }
}
