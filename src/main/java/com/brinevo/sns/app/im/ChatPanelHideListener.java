/*
 * Click listener that, when the chat activity's assist panel is showing, restores the input layout
 * and hides the panel; clicks while it is hidden do nothing.
 */
package com.brinevo.sns.app.im;

import android.view.View;

/**
 * 隐藏底部聊天辅助面板
 */
final class ChatPanelHideListener implements View.OnClickListener {
    private ChatActivity chatActivity;

    ChatPanelHideListener(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public final void onClick(View v) {
        // isShown also needs every ancestor visible, so the panel is hidden only when it is
        // actually on screen.
        if (chatActivity.assistPanel.isShown()) {
        	chatActivity.restoreInputLayout();
            chatActivity.assistPanel.setVisibility(View.GONE);
        }
    }
}
