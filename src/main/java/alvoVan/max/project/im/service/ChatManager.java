/*
 * Wraps Smack's chat manager behind the service's remote chat interface. Each chat Smack creates,
 * whether opened locally or by an incoming message, is wrapped in a ChatAdapter stored under its
 * participant's account, and every registered SessionListenerStub is told of it. A ChatAdapter
 * holds incoming messages until the chat is both enabled and given a MessageListener, then hands
 * them over in arrival order. The constructor also attaches a MessageNotifier to every packet of
 * the connection.
 */
package alvoVan.max.project.im.service;

import android.app.Service;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.util.StringUtils;

import alvoVan.max.project.im.service.aidl.Chat;
import alvoVan.max.project.im.service.aidl.MessageListener;
import alvoVan.max.project.im.service.remote.SessionListenerStub;

/**
 * The chats of the session, one per partner's bare jid. Also hands the pushed notices to
 * MessageNotifier.
 */
public class ChatManager implements alvoVan.max.project.im.service.aidl.ChatManager,
		ChatManagerListener {
	final Service hostService;
	private final org.jivesoftware.smack.ChatManager chatManager;
	/**
	 * Guarded by its own lock because chatCreated and the lookups may run on different threads.
	 */
	private final Map<String, ChatAdapter> chats = new HashMap<String, ChatAdapter>();
	/**
	 * Copy-on-write, so chatCreated can iterate the listeners without locking while new ones are
	 * added.
	 */
	private final List<SessionListenerStub> chatListeners = new CopyOnWriteArrayList<SessionListenerStub>();

	ChatManager(XMPPConnection connection, Service hostService) {
		this.hostService = hostService;
		this.chatManager = connection.getChatManager();
		chatManager.addChatListener(this);
		connection.addPacketListener(new MessageNotifier(this), null);
	}

	@Override
	public Chat getChat(Contact contact) {
		synchronized (chats) {
			return chats.get(contact.getAccount());
		}
	}

	@Override
	public Chat createChat(Contact contact, MessageListener listener) {
		// Smack reports the new chat to chatCreated, which wraps it.
		chatManager.createChat(contact.getAccount(), null);
		ChatAdapter chat;
		synchronized (chats) {
			chat = chats.get(contact.getAccount());
		}
		// Setting the listener also flushes the messages kept while there was none, provided the
		// chat is already enabled.
		chat.setManager(listener);
		return chat;
	}

	/** The listener is also told of the chats opened before it came. */
	@Override
	public void addChatListener(SessionListenerStub listener) throws RemoteException {
		// The listener is added before the snapshot is taken, so a chat created in between may be
		// reported twice but is never missed.
		chatListeners.add(listener);
		List<ChatAdapter> open;
		synchronized (chats) {
			open = new ArrayList<ChatAdapter>(chats.values());
		}
		for (ChatAdapter chat : open) {
			// Existing chats are reported with createdLocally false, whoever opened them.
			listener.onSessionReady(chat, false);
		}
	}

	@Override
	public void chatCreated(org.jivesoftware.smack.Chat chat, boolean createdLocally) {
		ChatAdapter adapter = new ChatAdapter(chat);
		synchronized (chats) {
			// A second chat with the same account replaces the earlier adapter in the map.
			chats.put(adapter.participant.getAccount(), adapter);
		}
		for (SessionListenerStub listener : chatListeners) {
			try {
				listener.onSessionReady(adapter, createdLocally);
			} catch (RemoteException e) {
				// A RemoteException from one listener is printed, and the loop goes on to the
				// remaining listeners.
				e.printStackTrace();
			}
		}
	}

	private static final class ChatAdapter implements Chat, org.jivesoftware.smack.MessageListener {
		private final org.jivesoftware.smack.Chat chat;
		final Contact participant;
		/**
		 * enabled and listener are written only inside synchronized methods, and messages reach
		 * the listener only once both are set.
		 */
		private volatile boolean enabled;
		private volatile MessageListener listener;
		/** Messages received before the chat was enabled and given a listener. */
		private final List<org.jivesoftware.smack.packet.Message> kept = new ArrayList<org.jivesoftware.smack.packet.Message>();

		ChatAdapter(org.jivesoftware.smack.Chat chat) {
			this.chat = chat;
			this.participant = new Contact(chat.getParticipant());
			chat.addMessageListener(this);
		}

		@Override
		public void sendMessage(Message message) throws RemoteException {
			// Only the body is copied from the remote message into the outgoing packet.
			org.jivesoftware.smack.packet.Message packet = new org.jivesoftware.smack.packet.Message();
			packet.setBody(message.getBody());
			try {
				chat.sendMessage(packet);
			} catch (XMPPException e) {
				// Rewraps the XMPPException as a RemoteException carrying its text, so the failure
				// can cross the remote interface.
				throw new RemoteException(e.getMessage());
			}
		}

		@Override
		public Contact getParticipant() {
			return participant;
		}

		@Override
		public synchronized void setEnabled(boolean enabled) {
			this.enabled = enabled;
			handOnKept();
		}

		@Override
		public synchronized void setManager(MessageListener listener) {
			this.listener = listener;
			handOnKept();
		}

		private void handOnKept() {
			if (enabled && listener != null) {
				for (org.jivesoftware.smack.packet.Message packet : kept) {
					// Re-enters processMessage under the same reentrant lock. Because enabled and
					// listener are now set, each packet is delivered rather than added back to
					// kept, so clearing the list afterwards is correct.
					processMessage(chat, packet);
				}
				kept.clear();
			}
		}

		@Override
		public synchronized void processMessage(org.jivesoftware.smack.Chat chat,
				org.jivesoftware.smack.packet.Message packet) {
			MessageListener listener = this.listener;
			if (enabled && listener != null) {
				// Strips the resource from the packet's to address, so a@host/res becomes a@host.
				Message message = new Message(StringUtils.parseBareAddress(packet.getTo()), 0);
				message.setBody(packet.getBody());
				listener.onMessageReceived(this, message);
			} else {
				// kept keeps growing until the chat is both enabled and given a listener.
				kept.add(packet);
			}
		}
	}
}
