/*
 * Handles chat actions and profile replies for one ChatActivity on the handler's thread. What 1
 * runs the command named in the "cmd" extra: the copy command puts a text message on the
 * clipboard, and the delete command opens a confirm dialog. What 2 removes a message from the
 * screen, from the messageViews entries and from the application's cached conversation. What 4640
 * takes a finished ProfileRequest3 and uses the shared activity.pendingNotifyType to show the
 * notification that ChatMessageHandler held back while the sender had no remark.
 */
package com.brinevo.sns.app.im;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;

import com.brinevo.sns.app.common.ChatUtils;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;

import alvoVan.max.request2.ProfileRequest3;

final class ChatActionHandler extends Handler {
	private ChatActivity activity;

	ChatActionHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unused")
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Bundle data = msg.getData();
			if (data != null) {
				String acc = data.getString("cmd");

				if (acc != null) {
					String cmd = data.getString("cmd");
					ChatMessage currentMsg = (ChatMessage) msg.obj;
					// The copy branch casts to TextMessage, so it expects only text messages in
					// msg.obj.
					if ("复制".equals(cmd)) {
						TextMessage textMessage = (TextMessage)currentMsg;
						ClipboardManager clip = (ClipboardManager) activity
								.getSystemService(Context.CLIPBOARD_SERVICE);
						clip.setText(textMessage.getText());
						ToastHelper toast = new ToastHelper(activity, "内容已经复制到剪贴板！");
					} else if ("删除".equals(cmd)) {
						// The dialog is handed this handler, the value 2 and the message; case 2
						// below is the step that removes a message given in msg.obj.
						DialogFactory.createButtonDialog(activity,
								activity.actionHandler, "温馨提示", "确定删除该条聊天记录吗？",
								null, null, 2,
								-2,
								currentMsg);
					}
				}
			}
			break;
		case 2:
			// A null obj is ignored, so nothing is removed.
			ChatMessage currentMsg = (ChatMessage) msg.obj;
			if (currentMsg != null) {
				long messageId = currentMsg.getMessageId();
				ChatMessageUtils.updateChatTime(activity, currentMsg.getJid(),
						messageId);
				// The view and its messageViews entry are both dropped by the same id, so later
				// lookups cannot find a detached view.
				activity.messageListLayout.removeView(activity.messageViews.get(messageId));
				activity.messageViews.remove(Long.valueOf(messageId));
				// The conversation kept in memory loses it too, or it would come back when the chat reopens.
				java.util.List cached = (java.util.List) ((alvoVan.max.project.im.MaxApplication) activity.getApplication()).getChatListMap().get(activity.friendJid);
				if (cached != null)
					cached.remove(currentMsg);
			}
			break;
		case 4640: {
			ProfileRequest3 request = (ProfileRequest3) msg.obj;
			// A failed request shows nothing and leaves pendingNotifyType as it was.
			if (request.isSuccess()) {
				String remarkName = null;
				// With no remark, the literal "1" is passed on as the remark name.
				if (request.getProfile().remark == null) {
					remarkName = "1";
				} else {
					remarkName = request.getProfile().remark;
				}

				String name = "";
				// Only one pending type is kept, so the reply is applied to whichever message of
				// that type was stored last. Types 1, 2, 3 and 5 are the values ChatMessageHandler
				// sets when it starts the request.
				switch (activity.pendingNotifyType) {
				case 1:
					name = ChatUtils.resolveContactName(activity.contacts,
							activity.lastTextMessage.getJid());
					ChatUtils.showChatNotification(activity,
							activity.lastTextMessage.getJid(), activity.lastTextMessage.getText(),
							activity.lastTextMessage.getUri(), name, remarkName);
					ChatActivity.refreshChatSession(activity,
							activity.lastTextMessage.getJid());
					break;
				case 2:
					name = ChatUtils.resolveContactName(activity.contacts,
							activity.lastVoiceMessage.getJid());
					ChatUtils.showChatNotification(activity,
							activity.lastVoiceMessage.getJid(), "语音消息", activity.lastVoiceMessage.getUri(),
							name, remarkName);
					ChatActivity.refreshChatSession(activity,
							activity.lastVoiceMessage.getJid());
					break;
				case 3:
					name = ChatUtils.resolveContactName(activity.contacts,
							activity.lastWinkMessage.getJid());
					ChatUtils.showChatNotification(activity,
							activity.lastWinkMessage.getJid(), name + "对您使用了眨眼传情!",
							activity.lastWinkMessage.getUri(), name, remarkName);
					ChatActivity.refreshChatSession(activity,
							activity.lastWinkMessage.getJid());
					break;
				// Type 4 sends no notification; it stores the remark on the contact profile and
				// refreshes the chat list.
				case 4:
					activity.contactProfile.setRemark(remarkName);
					ChatActivity.refreshChatList(activity);
					break;
				case 5:
					name = ChatUtils.resolveContactName(activity.contacts,
							activity.lastGiftMessage.getJid());
					ChatUtils.showChatNotification(activity,
							activity.lastGiftMessage.getJid(), name + "向您送了礼物"
									+ activity.lastGiftMessage.getImagePath(),
							activity.lastGiftMessage.getUri(), name, remarkName);
					ChatActivity.refreshChatSession(activity,
							activity.lastGiftMessage.getJid());
					break;
				default:
					break;
				}
			}
			break;
		}
		default:
			break;
		}
	}
}
