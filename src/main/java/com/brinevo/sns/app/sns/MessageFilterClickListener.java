/*
 * Opens a dialog listing the message_filter array items, with the selection handled by
 * MessageFilterClickListener2, and calls markDirty on the activity.
 */
package com.brinevo.sns.app.sns;

import android.app.AlertDialog;
import android.view.View;

import com.brinevo.sns.app.R;

final class MessageFilterClickListener implements View.OnClickListener {
	final NoTrubSettingActivity activity;

	MessageFilterClickListener(NoTrubSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		new AlertDialog.Builder(activity)
				.setTitle("过滤选项")
				.setItems(R.array.message_filter, new MessageFilterClickListener2(this)).show();
		// This runs as soon as the dialog is shown, before any item is picked, since show() does
		// not block.
		NoTrubSettingActivity.markDirty(activity);
	}
}
