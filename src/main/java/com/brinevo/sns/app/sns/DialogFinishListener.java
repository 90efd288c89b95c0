/*
 * Closes the CommentHandler's activity when the dialog button it is attached to is pressed,
 * whatever button index arrives.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

final class DialogFinishListener implements DialogInterface.OnClickListener {

    private CommentHandler host;

    DialogFinishListener(CommentHandler host) {
        this.host = host;
    }

    public final void onClick(DialogInterface arg0, int arg1) {
        host.activity.finish();
    }

}
