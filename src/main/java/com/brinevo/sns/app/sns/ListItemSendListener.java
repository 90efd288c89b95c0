/*
 * Opens the chat for a recent contact. It takes the contact's messages from the adapter's
 * portraitLoader, saves them as the chat list, opens the chat with the row's current avatar
 * drawable, and then clears that contact's unread state.
 */
package com.brinevo.sns.app.sns;

import android.view.View;
import android.widget.ImageView;

import com.brinevo.sns.app.common.ChatUtils;
import com.brinevo.sns.app.im.ChatMessageUtils;
import com.brinevo.sns.app.im.message.RecentContact;

import java.util.List;

final class ListItemSendListener implements View.OnClickListener {
    private RecentContactAdapter owner;
    private RecentContact item;
    private ImageView imageView;

    ListItemSendListener(RecentContactAdapter owner, RecentContact item, ImageView imageView) {
        this.owner = owner;
        this.item = item;
        this.imageView = imageView;
    }

    public final void onClick(View v) {
        List messages = this.owner.portraitLoader.getMessages(this.item.getJid());
        ChatMessageUtils.saveChatList(this.owner.context, this.item.getJid(), messages);
        ChatMessageUtils.openChat(this.owner.context, this.item.getJid(), ChatUtils.stripAtSuffix(this.item.getJid()), this.imageView.getDrawable());
        // Unread state is cleared under the same stripped id that is given to openChat, not under
        // the raw JID.
        this.owner.portraitLoader.clearUnread(ChatUtils.stripAtSuffix(this.item.getJid()));
    }
}
