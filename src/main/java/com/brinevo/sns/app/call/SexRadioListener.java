/*
 * Maps the radio choice to the PersonalInfo screen's interestRole: "1" for R.id.sex_boy, "2" for
 * R.id.sex_girl, and "0" for any other checked id, including -1 when the group is cleared.
 */
package com.brinevo.sns.app.call;

import android.widget.RadioGroup;

import com.brinevo.sns.app.R;

final class SexRadioListener implements RadioGroup.OnCheckedChangeListener {
   private PersonalInfo info;

   SexRadioListener(PersonalInfo info) {
      this.info = info;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      if(checkedId == R.id.sex_boy) {
         this.info.interestRole = "1";
      } else if(checkedId == R.id.sex_girl) {
         this.info.interestRole = "2";
      } else {
         this.info.interestRole = "0";
      }

   }
}
