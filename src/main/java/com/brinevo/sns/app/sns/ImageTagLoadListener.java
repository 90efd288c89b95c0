package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.widget.LinearLayout;

import com.brinevo.sns.app.common.DrawableCallback;

/**
 * Image load callback that uses the image url as view tag:
 * the image view is looked up by its tag inside a linear layout.
 */
final class ImageTagLoadListener implements DrawableCallback {
    /*the linear use this callback*/
    private LinearLayout layout;
    /*the dialog whose handler redraws the layout*/
    private PreviewDialog dialog;

    /**
     * Constructor
     *
     * @param dialog the dialog use this callback
     * @param layout the layout user this callback
     */
    ImageTagLoadListener(PreviewDialog dialog, LinearLayout layout) {
        this.dialog = dialog;
        this.layout = layout;
    }

    /**
     * When load the head image of user, post a new message to handler
     * manage by the dialog
     *
     * @param d   the drawable image use to refresh the image on the layout
     * @param url the url of the image downloaded
     *            {@link PreviewDialog#resultHandler}
     */
    @Override
    public final void onDrawableLoaded(Drawable d, String url) {
        // The image view is found by its url tag, so a view that was rebound to another url is not
        // touched. Nothing happens if either the view or the drawable is null.
        RefreshImageView imgview = (RefreshImageView) layout.findViewWithTag(url);
        if ((imgview != null) && (d != null)) {
            imgview.setImageDrawable(d);
            // What 2 asks the dialog's handler to redraw the layout.
            Message msg = new Message();
            msg.what = 2;
            msg.obj = layout;
            dialog.resultHandler.sendMessage(msg);
        }
    }
}
