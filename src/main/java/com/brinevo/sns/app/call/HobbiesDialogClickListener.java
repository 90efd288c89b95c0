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
      if(this.which == R.id.hobbies) {
         String[] items;
         if(this.info.selectedHobbies == null) {
            PersonalInfo.showHobbyDialog(this.info, this.info.hobbyDialogTitle, this.info.hobbyItems, this.info.hobbyCallback);
         } else {
            items = (String[])this.info.selectedHobbies.toArray(new String[this.info.selectedHobbies.size()]);
            PersonalInfo.showHobbyDialog(this.info, this.info.hobbyDialogTitle, items, this.info.hobbyCallback);
         }
      }

      dialog.cancel();
   }
}
