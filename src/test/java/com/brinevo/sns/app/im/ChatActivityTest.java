/*
 * Builds the chat screen for one friend whose history already holds one received text. It checks
 * that this history is shown, that a typed text adds a row and is stored second, and that an
 * incoming-message broadcast with flag 10004 adds a third row.
 */
package com.brinevo.sns.app.im;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.brinevo.sns.app.im.message.MessageStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import alvoVan.max.db.config.AppConfig;

/** The chat screen: stored history, a sent text, a received text. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	@Test
	public void showsHistorySendsAndReceives() {
		String jid = "30001" + AppConfig.imDomain;
		// Saved before the activity is built, so the screen finds it when loading the conversation
		// on creation.
		ChatMessageUtils.saveMessage(RuntimeEnvironment.getApplication(), jid,
				new TextMessage(0, jid, 1005, "早", "2026年01月02日 10:00:00"));
		FriendInfo friend = new FriendInfo();
		friend.setNickname("Bob");
		friend.setUserId(jid);
		friend.setDefaultIcon();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
		// The friend travels to the screen in the intent under this exact key.
		intent.putExtra("ChatIntentObjcet", friend);
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		assertEquals(1, chat.messageListLayout.getChildCount());
		assertEquals("Bob", chat.titleText.getText().toString());

		chat.messageInput.setText("你好[可怜]");
		chat.sendButton.performClick();
		assertEquals(2, chat.messageListLayout.getChildCount());
		// Sending also stores the text; index 1 because the stored history entry is index 0.
		assertEquals("你好[可怜]", ((TextMessage) new MessageStore(chat).getMessages(jid).get(1)).getText());

		// The action and flag 10004 match what IncomingMessageListener broadcasts for an arriving
		// message.
		Intent received = new Intent("QIAOYUJIAOYOU_SNS_IM_ACTION");
		received.putExtra("flag", 10004);
		received.putExtra("ChatMessageObject", new TextMessage(jid, "hi", Uri.parse("xmpp:" + jid)));
		chat.sendBroadcast(received);
		// Delivers the queued broadcast to the screen's receiver before the row count is checked.
		ShadowLooper.idleMainLooper();
		assertEquals(3, chat.messageListLayout.getChildCount());
	}
}
