/*
 * Dialog button handler that always cancels the dialog. When it was built for the hobbies field,
 * it first passes an empty string to PersonalInfo.onTextEntered.
 */
package com.brinevo.sns.app.call;

import android.content.DialogInterface;

import com.brinevo.sns.app.R;

final class HobbiesDialogClickListener implements DialogInterface.OnClickListener {
   private int which;
   private PersonalInfo info;

   HobbiesDialogClickListener(PersonalInfo info, int which) {
      this.info = info;
      this.which = which;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Compares the id given at construction, not the button index in the parameter of the same
      // name.
      if(this.which == R.id.hobbies) {
         PersonalInfo.onTextEntered(this.info, "");
      }

      dialog.cancel();
   }
}
