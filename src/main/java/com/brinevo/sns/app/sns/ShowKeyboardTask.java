/*
 * Timer task that asks the input method service to show the soft keyboard for the given EditText.
 * It runs on the Timer's thread when scheduled, with flags 0.
 */
package com.brinevo.sns.app.sns;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
	private MeBaseInfoActivity activity;
	private EditText text;

	ShowKeyboardTask(MeBaseInfoActivity activity, EditText text) {
		this.activity = activity;
		this.text = text;
	}

	public final void run() {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(text, 0);
	};
}
