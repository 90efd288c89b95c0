/*
 * Timer task that asks the input method manager to show the soft keyboard for the given field when
 * the timer fires.
 */
package com.brinevo.sns.app.call;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
	ShowKeyboardTask(final PersonalInfo info, final EditText editText) {
		this.personalInfo = info;
		this.inputField = editText;
	}

	@Override
	public final void run() {
		final InputMethodManager imm = (InputMethodManager) this.personalInfo
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 requests no special behaviour; the call runs on the timer's thread, not the UI
		// thread.
		imm.showSoftInput(this.inputField, 0);
	}

	private PersonalInfo personalInfo;
	private EditText inputField;
}
