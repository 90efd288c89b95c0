/*
 * Makes an image act as a close control for the notification dialog. A press dims the image, and a
 * release restores full opacity. A release after only a few move events finishes the dialog.
 */
package com.brinevo.sns.app.sns;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class TouchDismissListener implements View.OnTouchListener {
    private NotifyDialog dialog;
    private int touchCount;

    TouchDismissListener(NotifyDialog notifyDialog) {
        this.dialog = notifyDialog;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((ImageView) v).setAlpha(100);
                // The move counter restarts on every press, so each gesture is judged on its own.
                this.touchCount = 0;
                break;
            case MotionEvent.ACTION_UP:
                ((ImageView) v).setAlpha(255);
                // Only a tap without much movement closes the dialog
                if (this.touchCount <= 10) {
                    this.dialog.finish();
                    break;
                }
                break;
            // Ten move events between press and release still close the dialog on release, while
            // eleven or more keep it open.
            case MotionEvent.ACTION_MOVE:
                this.touchCount++;
                break;
        }
        // Returning true for every event, including the press, is what lets the view keep
        // receiving the move and release events of the gesture.
        return true;
    }
}
