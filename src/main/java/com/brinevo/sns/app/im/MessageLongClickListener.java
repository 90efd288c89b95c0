/*
 * On a long press, builds an action list for the ChatMessage in the view's tag and opens it as a
 * list dialog routed to the activity's actionHandler.
 */
package com.brinevo.sns.app.im;

import android.view.View;

import com.brinevo.sns.app.common.DialogFactory;

import java.util.ArrayList;

final class MessageLongClickListener
	implements View.OnLongClickListener
{
	MessageLongClickListener(ChatActivity activity)
	{
		this.activity = activity;
	}

	public final boolean onLongClick(View view) {
		ChatMessage chatMessage = (ChatMessage)view.getTag();
		ArrayList items = new ArrayList();
		// Only type 1001 gets the extra first entry, so the position of the delete entry depends
		// on the type.
		if (chatMessage.getMsgType() == 1001) {
			items.add("复制");
		}
		items.add("删除");
		DialogFactory.createListDialog(this.activity, this.activity.actionHandler, "操作", items, 1, chatMessage);
		return true;
	}

	private ChatActivity activity;
}
