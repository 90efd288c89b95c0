/*
 * When its dialog is dismissed, closes the PersonalInfo screen, but only if that screen's
 * initialized flag is set; otherwise the screen stays open.
 */
package com.brinevo.sns.app.call;

import android.content.DialogInterface;

final class DismissFinishListener implements DialogInterface.OnDismissListener {
   private PersonalInfo info;

   DismissFinishListener(PersonalInfo info) {
      this.info = info;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      if(this.info.initialized) {
         this.info.finish();
      }

   }
}
