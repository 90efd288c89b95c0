/*
 * Gives the meteor screen's buttons a pressed look by lowering the background alpha to 150 on
 * touch down and restoring 255 on release or cancel. Returning false leaves the event unconsumed,
 * so normal click handling still runs.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

final class MeteorButtonTouchListener implements View.OnTouchListener {
	private SnsMeteorChoiceApp owner;

	MeteorButtonTouchListener(SnsMeteorChoiceApp smca) {
		owner = smca;
	}

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Drawable d = ((Button) v).getBackground();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                d.setAlpha(150);
                v.setBackgroundDrawable(d);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                d.setAlpha(255);
                v.setBackgroundDrawable(d);
                break;
        }
        return false;
    }
}
