/*
 * Runs the chat screen's main message loop on the handler's thread. An incoming chat message (what
 * 10004) arrives inside an Intent and is sorted by message type. It becomes a friend bubble in the
 * open conversation or, for another sender, a system notification. When that sender has no remark,
 * a ProfileRequest3 is started with activity.actionHandler, and the notification waits for
 * ChatActionHandler. What 10022 adds the user's own wink, 5888 handles a message-template request
 * result, and 10017 scrolls to the newest message, which each add path asks for after adding its
 * view.
 */
package com.brinevo.sns.app.im;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brinevo.sns.app.common.ChatUtils;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.ImageCache;

import java.util.ArrayList;

import alvoVan.max.request.MsgTemplateRequest;
import alvoVan.max.request2.ProfileRequest3;

final class ChatMessageHandler extends Handler {
	final ChatActivity activity;

	ChatMessageHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 10004: {
			Intent intent = (Intent) msg.obj;
			// A null extra or an unexpected type throws inside the try below and is only printed;
			// afterMessageReceived still runs.
			ChatMessage chatMsg = (ChatMessage) intent
					.getSerializableExtra("ChatMessageObject");
			try {
				// Each branch first stores the message in its matching last...Message field,
				// because the deferred notification in ChatActionHandler reads those fields later.
				switch (chatMsg.getMsgType()) {
				case 1001:
					activity.lastTextMessage = (TextMessage) chatMsg;
					String jid = activity.lastTextMessage.getJid();
					String text = activity.lastTextMessage.getText();
					Uri uri = activity.lastTextMessage.getUri();
					// The bubble is shown only when the sender equals the open friendJid; a null
					// on either side is treated as another conversation.
					if (jid != null && activity.friendJid != null
							&& jid.equals(activity.friendJid)) {
						View textFriendView = null;
						// The loaded friend avatar is used when present, otherwise the default
						// one.
						if (activity.friendAvatar != null) {
							textFriendView = ChatMessageUtils
									.buildFriendTextView(activity,
											activity.friendAvatar, activity.lastTextMessage,
											activity.messageViewListener, activity.messageViewHelper);
						} else {
							textFriendView = ChatMessageUtils
									.buildFriendTextView(activity,
											activity.defaultFriendAvatar, activity.lastTextMessage,
											activity.messageViewListener, activity.messageViewHelper);
						}

						ChatActivity.addChatView(activity, textFriendView,
								chatMsg.getMessageId());
						// 10017 scrolls the list to the bottom so the new bubble is in view.
						activity.chatHandler
								.sendEmptyMessage(10017);
					} else {
						String name = ChatUtils.resolveContactName(
								activity.contacts, jid);
						String remark = ChatUtils.lookupContactAlias(
								activity.contacts, jid);

						// 没有备注时先请求资料，通知在结果返回后显示
						if (remark == null) {
							String userId = ChatUtils.stripAtSuffix(jid);
							String accountId = "account:"
									+ userId;
							// The request runs on its own thread and reports to actionHandler.
							// pendingNotifyType tells ChatActionHandler case 4640 which stored
							// message to notify about.
							new Thread(new ProfileRequest3(activity.actionHandler,
									accountId)).start();
							activity.pendingNotifyType = 1;
						} else {

							ChatUtils.showChatNotification(activity, jid,
									text, uri, name, remark);
							ChatActivity.refreshChatSession(activity, jid);
						}
					}
					break;
				case 1002:
					// Voice messages follow the same path as text, with a fixed notification text
					// and the voice player passed to the bubble.
					activity.lastVoiceMessage = (VoiceChatMessage) chatMsg;
					jid = activity.lastVoiceMessage.getJid();
					uri = activity.lastVoiceMessage.getUri();
					if (jid != null && activity.friendJid != null
							&& jid.equals(activity.friendJid)) {
						View audioFriendView = null;
						if (activity.friendAvatar != null) {
							audioFriendView = ChatMessageUtils
									.buildFriendTalkbackView(activity,
											activity.friendAvatar, activity.lastVoiceMessage,
											activity.voicePlayer, activity.messageViewListener,
											activity.messageViewHelper);
						} else {
							audioFriendView = ChatMessageUtils
									.buildFriendTalkbackView(activity,
											activity.defaultFriendAvatar, activity.lastVoiceMessage,
											activity.voicePlayer, activity.messageViewListener,
											activity.messageViewHelper);
						}
						ChatActivity.addChatView(activity, audioFriendView,
								chatMsg.getMessageId());
						activity.chatHandler
								.sendEmptyMessage(10017);
					} else {
						String name = ChatUtils.resolveContactName(
								activity.contacts, jid);
						String remark = ChatUtils.lookupContactAlias(
								activity.contacts, jid);
						if (remark == null) {
							String userId = ChatUtils.stripAtSuffix(jid);
							String accountId = "account:"
									+ userId;
							new Thread(new ProfileRequest3(activity.actionHandler,
									accountId)).start();
							activity.pendingNotifyType = 2;
						} else {

							ChatUtils.showChatNotification(activity, jid,
									"语音消息", uri, name, remark);
							ChatActivity.refreshChatSession(activity, jid);
						}
					}
					break;
				case 1003:
					activity.lastWinkMessage = (WinkMessage) chatMsg;
					jid = activity.lastWinkMessage.getJid();
					uri = activity.lastWinkMessage.getUri();
					if (jid != null && activity.friendJid != null
							&& jid.equals(activity.friendJid)) {
						View winkFriendView = ChatMessageUtils
								.buildFriendWinkView(activity, activity.defaultFriendAvatar,
										activity.friendAvatar, activity.lastWinkMessage,
										activity.messageViewListener, activity.messageViewHelper);
						ChatActivity.addChatView(activity, winkFriendView,chatMsg.getMessageId());
						activity.chatHandler
								.sendEmptyMessage(10017);
					} else {
						String name = ChatUtils.resolveContactName(
								activity.contacts, jid);
						String remark = ChatUtils.lookupContactAlias(
								activity.contacts, jid);
						if (remark == null) {
							String userId = ChatUtils.stripAtSuffix(jid);
							String accountId = "account:"
									+ userId;
							new Thread(new ProfileRequest3(activity.actionHandler,
									accountId)).start();
							activity.pendingNotifyType = 3;
						} else {

							ChatUtils.showChatNotification(activity, jid,
									name + "对您使用了眨眼传情!", uri, name, remark);
							ChatActivity.refreshChatSession(activity, jid);
						}
					}
					break;
				case 1004:
					activity.lastGiftMessage = (ImageChatMessage) chatMsg;
					jid = activity.lastGiftMessage.getJid();
					String imagePath = activity.lastGiftMessage.getImagePath();

					if (jid != null && activity.friendJid != null
							&& jid.equals(activity.friendJid)) {
						View imageFriendView = ChatMessageUtils
								.buildFriendWinkGiftView(activity, activity.defaultFriendAvatar,
										activity.friendAvatar, activity.lastGiftMessage,
										activity.messageViewListener, activity.messageViewHelper);
						// A thumbnail already in giftImageCache is set at once on the view tagged
						// with the message. Otherwise it loads asynchronously, and
						// GiftImageCallback receives the activity, the message and its id.
						if (activity.giftImageCache.get(activity.lastGiftMessage.getThumbPath()) != null) {
							ImageView faceImageView = (ImageView) imageFriendView
									.findViewWithTag(activity.lastGiftMessage);
							faceImageView.setImageDrawable(activity.giftImageCache
									.get(activity.lastGiftMessage.getThumbPath()));
						} else {
							ChatActivity mChatActivity = activity;
							ImageChatMessage giftMessage = activity.lastGiftMessage;
							long messageId = activity.lastGiftMessage.getMessageId();
							GiftImageCallback callback = new GiftImageCallback(
									mChatActivity, giftMessage, messageId);
							ImageCache.getInstance().loadImageDefaultSize(
									giftMessage.getThumbPath(), callback);
						}
						// The view is added even while the thumbnail is still loading.
						ChatActivity.addChatView(activity, imageFriendView,chatMsg.getMessageId());
						activity.chatHandler
								.sendEmptyMessage(10017);
					} else {
						String name = ChatUtils.resolveContactName(
								activity.contacts, jid);
						String remark = ChatUtils.lookupContactAlias(
								activity.contacts, jid);
						if (remark == null) {
							String userId = ChatUtils.stripAtSuffix(jid);
							String accountId = "account:"
									+ userId;
							new Thread(new ProfileRequest3(activity.actionHandler,
									accountId)).start();
							activity.pendingNotifyType = 5;
						} else {
							// Without a uri, no notification is shown and only the session is
							// refreshed.
							if (activity.lastGiftMessage.getUri() != null) {
								ChatUtils.showChatNotification(activity,
										jid, name + "向您赠送了礼物"
												+ imagePath, activity.lastGiftMessage
												.getUri(), name, remark);
							}
							ChatActivity.refreshChatSession(activity, jid);
						}
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs for every 10004, whatever the type and even after an exception.
			activity.afterMessageReceived(activity.friendJid);
			break;
		}
		case 10022:
			// The user's own wink comes in the "ChatWinkMessage" extra and is drawn with the self
			// avatars.
			WinkMessage winkMessage = (WinkMessage) ((Intent) msg.obj)
					.getSerializableExtra("ChatWinkMessage");
			View winkView = ChatMessageUtils.buildMyWinkView(activity,
					activity.selfDefaultAvatar, activity.selfAvatar, winkMessage,
					activity.messageViewListener);
			ChatActivity.addChatView(activity, winkView, winkMessage.getMessageId());
			activity.chatHandler.sendEmptyMessage(10017);
			break;
		case 5888:
			// The progress dialog is closed first on every result; BadTokenException is caught for
			// a window that is already gone.
			CustomDialog dialog = activity.progressDialog;
			if (dialog != null)
				try {
					if (dialog.isShowing())
						dialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			MsgTemplateRequest request = (MsgTemplateRequest) msg.obj;
			if (request.isSuccess()) {

				ArrayList template = request.getTemplates();
				// A null or empty template list counts as no data, and only a toast is shown.
				if (template != null && template.size() != 0) {
					activity.templateDialog = ChatActivity.createTemplateDialog(
							activity, template);
					activity.templateDialog.show();
				} else
					ChatUtils
							.showToast(
									activity,
									"非常抱歉，服务器暂时没有数据更新，敬请关注更新，谢谢！",
									2000);
			} else if (!activity.isFinishing()) {
				// This branch runs only while the activity is not finishing, so no error dialog
				// opens on a screen that is closing.
				String errorMessage = request.getErrorMessage(request
						.getResultCode());
				new AlertDialog.Builder(activity)
						.setTitle("温馨提示")
						.setMessage("获取信息模板失败，" + errorMessage)
						.setPositiveButton("重新获取",
								new RefreshDataListener(this))
						.setNegativeButton("取消",
								new CancelDialogListener(this)).show();

			}
			break;
		case 10017:
			try {
				// Target y is list height minus viewport height plus bottom panel height. For
				// example, a 2000 px list in an 800 px view with a 100 px panel scrolls to 1300.
				activity.chatScrollView.scrollTo(
						0,
						(activity.messageListLayout.getMeasuredHeight() - activity.chatScrollView
								.getMeasuredHeight())
								+ activity.bottomPanel.getMeasuredHeight());
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}

			break;
		default:
			break;
		}
	}
}
