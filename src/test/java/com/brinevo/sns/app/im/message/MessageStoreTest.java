/*
 * Writes messages through ChatMessageUtils.saveMessage and reads them back through MessageStore,
 * which keeps per-jid history and a recent-contact list. Each test uses its own jid, and the null
 * checks at the end show the store starts empty per test. The tests check that history returns
 * oldest first with each subtype and kind intact. They check that only received messages count as
 * unread until clearUnread resets them. They also check that deleting the newest message makes the
 * previous one the contact's last message, and deleting the last remaining message removes both
 * the history and the contact list.
 */
package com.brinevo.sns.app.im.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brinevo.sns.app.common.ChatUtils;
import com.brinevo.sns.app.im.ChatMessage;
import com.brinevo.sns.app.im.ChatMessageUtils;
import com.brinevo.sns.app.im.ImageChatMessage;
import com.brinevo.sns.app.im.TextMessage;
import com.brinevo.sns.app.im.WinkMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alvoVan.max.db.config.AppConfig;

/** The conversation store behind the chat screen and the recent-contact list. */
@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Kind 1005 is a received message, 1003 one of ours. */
	private static long save(Context context, ChatMessage message) {
		// Returns the saved row's id, which deleteMessage takes later; the tests treat -1 as a
		// failed save.
		return ChatMessageUtils.saveMessage(context, message.getJid(), message);
	}

	@Test
	public void historyComesBackOldestFirstWithItsTypes() {
		String jid = "20001" + AppConfig.imDomain;
		// Timestamps a minute apart in the store's date format fix the expected order.
		save(context, new TextMessage(0, jid, 1005, "你好[可怜]", "2026年01月02日 10:00:00"));
		save(context, new WinkMessage(0, jid, 1003, "2026年01月02日 10:01:00"));
		save(context, new ImageChatMessage(0, jid, 1005, "玫瑰", "http://img.example/rose.png", "2026年01月02日 10:02:00"));

		List messages = new MessageStore(context).getMessages(jid);
		assertEquals(3, messages.size());
		TextMessage text = (TextMessage) messages.get(0);
		assertEquals("你好[可怜]", text.getText());
		assertEquals(1005, text.getKind());
		// The wink saved as kind 1003 reads back with 1003 as both its message type and its kind.
		assertEquals(1003, ((ChatMessage) messages.get(1)).getMsgType());
		assertEquals(1003, ((ChatMessage) messages.get(1)).getKind());
		ImageChatMessage gift = (ImageChatMessage) messages.get(2);
		assertEquals("玫瑰", gift.getImagePath());
		assertEquals("http://img.example/rose.png", gift.getThumbPath());
	}

	@Test
	public void onlyReceivedMessagesCountAsUnreadUntilCleared() {
		String jid = "20002" + AppConfig.imDomain;
		save(context, new TextMessage(0, jid, 1005, "a", "2026年01月02日 10:00:00"));
		save(context, new TextMessage(0, jid, 1005, "b", "2026年01月02日 10:01:00"));
		save(context, new TextMessage(0, jid, 1003, "c", "2026年01月02日 10:02:00"));

		MessageStore store = new MessageStore(context);
		// The only conversation in the store, so index 0 is this jid.
		RecentContact contact = (RecentContact) store.getRecentContacts().get(0);
		assertEquals(jid, contact.getJid());
		// The two kind-1005 texts count and the 1003 one does not; the count comes back as a
		// string.
		assertEquals("2", contact.getUnreadNum());
		// The last message is the newest saved, whatever its kind.
		assertEquals("c", ((TextMessage) contact.getLastMessage()).getText());

		// Unread is cleared by the cid derived from the jid, not by the jid itself.
		store.clearUnread(ChatUtils.getCid(jid));
		assertEquals("0", ((RecentContact) store.getRecentContacts().get(0)).getUnreadNum());
	}

	@Test
	public void deletingMessagesMovesThenDropsTheConversation() {
		String jid = "20003" + AppConfig.imDomain;
		long first = save(context, new TextMessage(0, jid, 1005, "first", "2026年01月02日 10:00:00"));
		long last = save(context, new TextMessage(0, jid, 1003, "last", "2026年01月02日 10:05:00"));
		assertTrue(first != -1 && last != -1);
		MessageStore store = new MessageStore(context);

		// Deleting the newest row makes the earlier message the contact's last message.
		store.deleteMessage(jid, last);
		RecentContact contact = (RecentContact) store.getRecentContacts().get(0);
		assertEquals("first", ((TextMessage) contact.getLastMessage()).getText());
		assertEquals(1, store.getMessages(jid).size());

		store.deleteMessage(jid, first);
		// With the conversation's last message gone, both lookups give null rather than empty
		// lists.
		assertNull(store.getRecentContacts());
		assertNull(store.getMessages(jid));
	}
}
