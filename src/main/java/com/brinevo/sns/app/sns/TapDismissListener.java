package com.brinevo.sns.app.sns;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Finishes the dialog on a tap but not on a drag.
 */
final class TapDismissListener implements View.OnTouchListener {
    /*the dialog use this listener to finish*/
    private PreviewDialog dialog;
    /*the number of move events since the last press*/
    private int touchCount;

    /**
     * Constructor
     *
     * @param dialog the dialog use this listener
     */
    TapDismissListener(PreviewDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * @param view the view has been touched
     * @param evt  the motion event of this touch operation
     * @return true
     */
    public final boolean onTouch(View view, MotionEvent evt) {
        switch (evt.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                ((ImageView) view).setAlpha(100);
                touchCount = 0;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                touchCount++;
                break;
            }
            case MotionEvent.ACTION_UP: {
                ((ImageView) view).setAlpha(255);
                // A release after at most 10 move events counts as a tap.
                if (touchCount <= 10) {
                    dialog.finish();
                }
                break;
            }
        }
        // Always true, so the view keeps getting the rest of the gesture.
        return true;
    }
}
