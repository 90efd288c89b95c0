/*
 * Passes one gift message to IncomingMessageListener through a minimal Chat whose participant is
 * the sender's jid, then reads back the message store and the last broadcast. The JSON body's gift
 * fields turn the message into an ImageChatMessage of kind 1005. Its gift name goes into the image
 * path and its image address into the thumb path. It is stored under the participant's jid and
 * broadcast with flag 10004.
 */
package com.brinevo.sns.app.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.brinevo.sns.app.im.message.MessageStore;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.project.im.service.Contact;
import alvoVan.max.project.im.service.Message;
import alvoVan.max.project.im.service.aidl.Chat;
import alvoVan.max.project.im.service.aidl.MessageListener;

/** A chat message that arrives: stored with its kind and broadcast as flag 10004. */
@RunWith(RobolectricTestRunner.class)
public class IncomingMessageListenerTest {

	@Test
	public void aReceivedGiftIsStoredAndBroadcast() {
		Application app = RuntimeEnvironment.getApplication();
		final String jid = "40001" + AppConfig.imDomain;
		Chat chat = new Chat() {
			public void sendMessage(Message message) {}
			// Only this method returns anything; the stored and broadcast jid come from it.
			public Contact getParticipant() { return new Contact(jid); }
			public void setEnabled(boolean enabled) {}
			public void setManager(MessageListener listener) {}
		};
		// Addressed to our own account, yet the conversation is keyed by the participant, not by
		// this address.
		Message message = new Message(AppConfig.getAccount() + AppConfig.imDomain, 0);
		message.setBody("{\"msgGift\":\"gift\",\"msgGiftName\":\"玫瑰\",\"msgGiftImgurl\":\"http://img.example/rose.png\"}");

		new IncomingMessageListener(app).onMessageReceived(chat, message);

		List stored = new MessageStore(app).getMessages(jid);
		assertEquals(1, stored.size());
		ImageChatMessage gift = (ImageChatMessage) stored.get(0);
		assertEquals(1005, gift.getKind());
		// The gift's name is kept in the image-path field.
		assertEquals("玫瑰", gift.getImagePath());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The listener's broadcast is expected to be the most recent one recorded for the
		// application.
		Intent broadcast = sent.get(sent.size() - 1);
		assertEquals("QIAOYUJIAOYOU_SNS_IM_ACTION", broadcast.getAction());
		assertEquals(10004, broadcast.getIntExtra("flag", 0));
		ImageChatMessage shown = (ImageChatMessage) broadcast.getSerializableExtra("ChatMessageObject");
		assertEquals(jid, shown.getJid());
		assertEquals("http://img.example/rose.png", shown.getThumbPath());
	}
}
