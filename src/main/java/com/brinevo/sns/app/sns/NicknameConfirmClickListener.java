/*
 * OK button of the nickname input dialog. It passes the typed text to
 * MeBaseInfoActivity.applyInputText.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;
import android.widget.EditText;

final class NicknameConfirmClickListener implements DialogInterface.OnClickListener {
	private MeBaseInfoActivity activity;
	private EditText text;

	NicknameConfirmClickListener(MeBaseInfoActivity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}

	public final void onClick(DialogInterface dialog, int id) {
		// Setting modified makes MeBaseInfoBackClickListener save the profile instead of simply
		// closing.
		activity.modified = true;
		String content = text.getText().toString();
		MeBaseInfoActivity.applyInputText(activity, content);
	}
}
