/*
 * Receives chat messages from the IM service, parses each into a ChatMessage and routes it by
 * type. Text, wink and gift messages are saved, given their stored id, and broadcast with flag
 * 10004 for the service's message handler. Voice messages go to an AudioDownloadThread instead.
 * Any exception is printed and the message is dropped.
 */
package com.brinevo.sns.app.im;

import android.content.Context;
import android.content.Intent;

import com.brinevo.sns.app.AppLog;

import alvoVan.max.project.im.service.Message;
import alvoVan.max.project.im.service.aidl.Chat;
import alvoVan.max.project.im.service.aidl.MessageListener;

public final class IncomingMessageListener extends MessageListener {
  private Context context;

	public IncomingMessageListener(Context context) {
		this.context = context;
	}

  private void sendBroadcastMessage(ChatMessage chatMessage) {
    // The message is sent as a Serializable extra, so every ChatMessage type sent here must stay
    // serializable.
    Intent intent = new Intent("QIAOYUJIAOYOU_SNS_IM_ACTION");
    intent.putExtra("flag", 10004);
    intent.putExtra("ChatMessageObject", chatMessage);
    context.sendBroadcast(intent);
  }

	@Override
	public void onChatUpdated(Chat chat) {
	}

	/**
	 * 收到消息处理
	 */
	@Override
	public void onMessageReceived(Chat chat, Message message) {
		try {
			ChatMessage chatMessage = ChatMessageUtils.parseIncomingMessage(chat, message);
			switch (chatMessage.getMsgType()) {
			case 1001:
				// 获得消息
				chatMessage.setMessageId(ChatMessageUtils.saveMessage(context, chatMessage.getJid(), chatMessage));
				sendBroadcastMessage(chatMessage);

				break;

			case 1002: // 语音消息
				AppLog.info("语音信息来了");
				VoiceChatMessage audioMessage = (VoiceChatMessage) chatMessage;
				// Voice messages are not broadcast here; only the download thread handles them.
				AudioDownloadThread task = new AudioDownloadThread(context, audioMessage);
				task.start();

				break;

			case 1003: // 眨眼传情消息回调
				AppLog.info("收到一个眨眼传情消息");
				chatMessage.setMessageId(ChatMessageUtils.saveMessage(context, chatMessage.getJid(), chatMessage));
				sendBroadcastMessage(chatMessage);

				break;

			case 1004: // 礼物消息回调
				AppLog.info("收到礼物");
				chatMessage.setMessageId(ChatMessageUtils.saveMessage(context, chatMessage.getJid(), chatMessage));
				sendBroadcastMessage(chatMessage);

				break;

			default:
				break;

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
