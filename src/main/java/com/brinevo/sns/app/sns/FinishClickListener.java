/*
 * Dialog button handler that finishes the host's activity, whichever button was pressed.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {
    private ProfileHandler host;

    FinishClickListener(ProfileHandler host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.host.activity.finish();
    }
}
