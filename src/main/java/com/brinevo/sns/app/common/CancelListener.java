/*
 * Replays a dialog cancel as a Back key-down event on the given activity, so the activity's own
 * onKeyDown handling for Back runs.
 */
package com.brinevo.sns.app.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class CancelListener implements DialogInterface.OnCancelListener {
    
    private Activity activity;
    
    public CancelListener(Activity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
