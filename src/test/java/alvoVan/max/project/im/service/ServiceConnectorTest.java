/*
 * Runs ServiceConnector against a live XMPP server with two accounts, testing chat delivery
 * between them, presence updates through the roster listener, and a failed login reported by
 * LoginBackgroundTask. Each facade wraps its own ConnectionManager, hosted by a Robolectric
 * IMService. Every manager is kept in connections, so the @After method disconnects all of them,
 * including managers whose login failed.
 */
package alvoVan.max.project.im.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import alvoVan.max.project.im.IMService;
import alvoVan.max.project.im.service.aidl.Chat;
import alvoVan.max.project.im.service.aidl.MessageListener;
import alvoVan.max.project.im.service.remote.RosterListenerStub;
import alvoVan.max.project.im.service.remote.SessionListenerStub;

/**
 * Two accounts of stubs/prosody/accounts, in each other's roster, on prosody from stubs/start.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceConnectorTest {
	static final String A = "10000901", B = "10000902";
	private final List<ConnectionManager> connections = new ArrayList<ConnectionManager>();

	/**
	 * Builds a facade without connecting. The IMService comes from buildService(...).get(), is not
	 * put through onCreate, and serves only as the manager's host.
	 */
	private ServiceConnector facade(String account, String password) {
		Service host = Robolectric.buildService(IMService.class).get();
		ConnectionManager connection = new ConnectionManager(
				new ConnectionConfiguration("127.0.0.1", 5222, "im.test"), account, password, host);
		connections.add(connection);
		return new ServiceConnector(connection);
	}

	private ServiceConnector loggedIn(String account, String password) {
		ServiceConnector facade = facade(account, password);
		// The && skips login when connect returns false, so the assertion fails without a login
		// attempt.
		assertEquals(true, facade.connect() && facade.login());
		return facade;
	}

	@After
	public void disconnect() {
		for (ConnectionManager connection : connections) {
			connection.disconnect();
		}
	}

	@Test
	public void chatMessageReachesTheOtherAccountsListenerWithItsBody() throws Exception {
		ServiceConnector a = loggedIn(A, "imtest1");
		ServiceConnector b = loggedIn(B, "imtest2");
		Contact toB = new Contact(B + "@im.test");
		Chat chat = a.getChatManager().createChat(toB, null);
		assertEquals(chat, a.getChatManager().getChat(toB));
		chat.sendMessage(message(B, "{\"msgTxt\":\"before\"}"));
		// B's side opens the chat before B has a chat listener: the listener, once added, is told of it
		// and gets what came before.
		for (int i = 0; i < 200 && b.getChatManager().getChat(new Contact(A + "@im.test")) == null; i++) {
			Thread.sleep(25);
		}
		final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
		b.getChatManager().addChatListener(new SessionListenerStub() {
			@Override
			public void onSessionReady(Chat chat, boolean locally) throws RemoteException {
				received.add(chat.getParticipant().getAccount());
				chat.setEnabled(true);
				chat.setManager(new MessageListener() {
					@Override
					public void onMessageReceived(Chat chat, Message message) {
						received.add(message.getBody());
					}

					@Override
					public void onChatUpdated(Chat chat) {
					}
				});
			}
		});
		chat.sendMessage(message(B, "{\"msgTxt\":\"hello\"}"));
		// Expected order: the session callback naming A, then the message sent before the listener
		// existed, then the one sent after it.
		assertEquals(A + "@im.test", received.poll(10, TimeUnit.SECONDS));
		assertEquals("{\"msgTxt\":\"before\"}", received.poll(10, TimeUnit.SECONDS));
		assertEquals("{\"msgTxt\":\"hello\"}", received.poll(10, TimeUnit.SECONDS));
	}

	private static Message message(String to, String body) {
		Message message = new Message(to + "@im.test", 0);
		message.setBody(body);
		return message;
	}

	@Test
	public void presenceChangeReachesTheRosterListener() throws Exception {
		ServiceConnector a = loggedIn(A, "imtest1");
		final BlockingQueue<String> from = new LinkedBlockingQueue<String>();
		a.getRoster(false).addRosterListener(new RosterListenerStub() {
			@Override
			public void onPresenceChanged(PresenceAdapter presence) {
				from.add(presence.getFrom());
			}

			@Override
			public void onEntriesAdded(List<String> jids) {
			}

			@Override
			public void onEntriesUpdated(List<String> jids) {
			}

			@Override
			public void onEntriesDeleted(List<String> jids) {
			}
		});
		ServiceConnector b = loggedIn(B, "imtest2");
		// Index 1 is B's manager because A's was added first. This is B's full JID as the
		// connection reports it after login, and presences are matched against it.
		String session = connections.get(1).getConnection().getUser();
		assertEquals(session, next(from, session));
		// The status change must raise a second presence from the same session.
		b.changeStatus(300, "away", 1);
		assertEquals(session, next(from, session));
	}

	/** The next item equal to the expected one, skipping others (B's earlier sessions), or null. */
	private static String next(BlockingQueue<String> queue, String expected) throws InterruptedException {
		// One 10-second deadline covers the whole search. Each poll waits only for the time left,
		// so skipped items never extend it, and once no time is left poll returns null and the
		// loop ends.
		long end = System.currentTimeMillis() + 10000;
		String item;
		do {
			item = queue.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
		} while (item != null && !item.equals(expected));
		return item;
	}

	@Test
	public void wrongPasswordFailsTheLoginTaskWithFlag10011() {
		// doInBackground runs on the test thread, so its broadcast is already in the application's
		// list when the assertions below run.
		assertFalse(new LoginBackgroundTask().doInBackground(facade(A, "wrong")));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals("QIAOYUJIAOYOU_SNS_IM_ACTION", last.getAction());
		assertEquals(10011, last.getIntExtra("flag", 0));
	}
}
