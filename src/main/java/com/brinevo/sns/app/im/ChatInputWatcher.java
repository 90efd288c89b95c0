/*
 * Watches the chat input. It snapshots the text and the change start before each edit and, after a
 * deletion, uses them to remove a whole smiley token at once. On every change it also swaps the
 * send icon and leaves voice input.
 */
package com.brinevo.sns.app.im;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.brinevo.sns.app.R;

final class ChatInputWatcher implements TextWatcher {
	private ChatActivity activity;
	private String lastText;
	private int cursorPosition;

	ChatInputWatcher(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// 清除表情
		if (editable.length() < lastText.length() && cursorPosition - 3 >= 0) {
			String currentString = lastText.toString().substring(
					cursorPosition, cursorPosition + 1);
			String beforeCurrentString = editable.toString().substring(
					cursorPosition - 3, (cursorPosition - 3) + 1);
			if ("]".equals(currentString) && "[".equals(beforeCurrentString)) {
				String tempString = lastText.toString().substring(
						cursorPosition - 3, cursorPosition + 1);
				if (SmileyParser.getInstance(activity).isSmileyText(
						tempString)) {
					// This delete fires the watcher again; in the example the nested call has
					// start 2, and the guard above stops it.
					editable.delete(cursorPosition - 3, cursorPosition);
				}
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		lastText = s.toString();
		cursorPosition = start;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// 有内容时切换发送按钮图标，并切回文字输入
		if (s.length() > 0) {
			activity.sendButton
					.setImageResource(R.drawable.im_chat_send_text);
		} else {
			activity.sendButton.setImageResource(R.drawable.im_chat_send);
		}

		if (activity.voiceInputBar.getVisibility() == View.VISIBLE) {
			activity.voiceInputBar.setVisibility(View.GONE);
			activity.textInputBar.setVisibility(View.VISIBLE);
		}

	}
}
