/*
 * Click listener that finishes the PersonalInfo screen it holds, whichever view was clicked.
 */
package com.brinevo.sns.app.call;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
   private PersonalInfo info;

   FinishClickListener(PersonalInfo info) {
      this.info = info;
   }

   @Override
   public final void onClick(View view) {
      this.info.finish();
   }
}
