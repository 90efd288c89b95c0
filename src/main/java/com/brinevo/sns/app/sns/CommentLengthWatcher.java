/*
 * Watches the comment input and, on each change, tells the activity whether the text is longer
 * than 100 characters.
 */
package com.brinevo.sns.app.sns;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入变化时的事件响应
 *
 */
final class CommentLengthWatcher implements TextWatcher {

	private CommentActivity activity;

	CommentLengthWatcher(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence sequence, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence sequence, int start, int before,
			int count) {
		// Reads the whole field instead of the sequence argument. Exactly 100 characters passes
		// false, and 101 passes true.
		CommentActivity.updateContentSize(
                activity, activity.inputEditText.getText().toString().length() > 100);
	}

}
