/*
 * Handles taps on the transfer explanation screen. Only the title's back control acts, closing the
 * screen; other ids are ignored.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.R;

final class TransAccExplainClickListener implements View.OnClickListener {
  private SnsTransAccExplainApp app;
  TransAccExplainClickListener(SnsTransAccExplainApp snstransaccexplainapp) {
    app = snstransaccexplainapp;
  }

  public final void onClick(View paramView) {
    switch (paramView.getId()) {
      case R.id.me_innertitle_rlayout_leftgoBack :
    	  app.finish();
        break;
    }
  }
  
}
