/*
 * Stores the radio choice in the PersonalInfo screen's role field: "0" for R.id.boy and "1" for
 * R.id.girl; any other checked id leaves role unchanged.
 */
package com.brinevo.sns.app.call;

import android.widget.RadioGroup;

import com.brinevo.sns.app.R;

final class GenderRadioListener implements RadioGroup.OnCheckedChangeListener {
   private PersonalInfo info;

   GenderRadioListener(PersonalInfo info) {
      this.info = info;
   }

   @Override
   public final void onCheckedChanged(RadioGroup group, int checkedId) {
      if(checkedId == R.id.boy) {
         this.info.role = "0";
      } else if(checkedId == R.id.girl) {
         this.info.role = "1";
      }

   }
}
