/*
 * Handles a choice in the message-filter dialog: shows the chosen label from
 * R.array.message_filter, stores a status code, and dismisses the dialog.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

import com.brinevo.sns.app.R;

final class MessageFilterClickListener2 implements DialogInterface.OnClickListener {

    private MessageFilterClickListener activity;

    MessageFilterClickListener2(MessageFilterClickListener activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {

        String[] types = activity.activity.getResources().getStringArray(R.array.message_filter);
        activity.activity.pwdModeText.setText(types[which]);
        // Status is the item index plus 2, so the first entry gives 2 and the second gives 3.
        activity.activity.status = which + 2;
        dialog.dismiss();
    }
}
