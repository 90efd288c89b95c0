/*
 * Routes clicks on the chat toolbar by view id. It switches between text and voice input and,
 * through these buttons, keeps the smiley and more panels from being open together.
 */
package com.brinevo.sns.app.im;

import android.view.View;

import com.brinevo.sns.app.R;

final class ChatToolbarClickListener implements View.OnClickListener {
	private ChatActivity activity;

	ChatToolbarClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Ids not listed here are ignored.
		switch (view.getId()) {

		case R.id.im_chat_btn_goback_text:
			activity.voiceInputBar.setVisibility(View.GONE);
			activity.textInputBar.setVisibility(View.VISIBLE);
			break;

		case R.id.chatSendButton:
			// The send button doubles as the voice toggle: with empty input it swaps to the voice
			// bar and closes the more panel. ChatInputWatcher sets the button's icon to match.
			if (activity.messageInput.getText().toString().length() > 0) {
				ChatActivity.sendTextMessage(activity);
			} else {
				activity.textInputBar.setVisibility(View.GONE);
				activity.voiceInputBar.setVisibility(View.VISIBLE);
				activity.morePanel.setVisibility(View.GONE);
			}
			break;

		case R.id.smileyButton:
			if (activity.smileyPanel.isShown()) {
				activity.smileyPanel.setVisibility(View.GONE);
			} else {
				// Opening either panel closes the other one first.
				activity.morePanel.setVisibility(View.GONE);
				activity.smileyPanel.setVisibility(View.VISIBLE);
				ChatActivity.openSmileyPanel(activity);
				ChatActivity.refreshSmileyPanel(activity);
			}
			break;

		case R.id.im_chat_morebtn:
			if (activity.morePanel.isShown()) {
				activity.morePanel.setVisibility(View.GONE);
			} else {
				activity.smileyPanel.setVisibility(View.GONE);
				activity.morePanel.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.im_chat_title_gobackview:
			activity.finish();
			break;
		}
	}
}
