/*
 * Holds one Smack XMPPConnection for a single account and builds the session objects on it.
 * connect opens the socket, and login authenticates. Only after a successful login does it create
 * the subscribe packet listener, the ChatManager and the RosterAdapter, so getRoster and
 * getChatManager return null until then. changeStatus sends the own presence and keeps the status
 * code and message for the getters. RosterAdapter maps the Smack roster onto the ContactList
 * interface, turning lookups into Contact objects and roster events into RosterListenerStub calls.
 */
package alvoVan.max.project.im.service;

import android.app.Service;

import java.util.ArrayList;
import java.util.Collection;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

import alvoVan.max.project.im.service.aidl.ContactList;
import alvoVan.max.project.im.service.remote.RosterListenerStub;
import alvoVan.max.project.im.utils.PresencePriorityConverter;

/**
 * The XMPP connection of the IM account, with the roster and chats of its session.
 */
public class ConnectionManager {
	private final XMPPConnection connection;
	private final String login;
	private final String password;
	final Service service;
	private final ConnectionListener connectionListener = new ConnectionListener(this);
	private ChatManager chatManager;
	private RosterAdapter roster;
	/** The last status sent, as a code of PresencePriorityConverter. */
	private int priority;
	private String statusMessage;

	public ConnectionManager(ConnectionConfiguration config, String login, String password,
			Service service) {
		this.connection = new XMPPConnection(config);
		this.login = login;
		this.password = password;
		this.service = service;
	}

	public XMPPConnection getConnection() {
		return connection;
	}

	public boolean connect() {
		try {
			if (!connection.isConnected()) {
				connection.connect();
				// The listener is added only on the call that actually opens the connection, so
				// calling connect on a live connection does not register it a second time.
				connection.addConnectionListener(connectionListener);
			}
			// True both for a fresh connection and for one that was already open.
			return true;
		} catch (XMPPException e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean login() {
		// An already authenticated session returns at once, keeping the existing chat manager,
		// roster adapter and packet listener instead of building new ones.
		if (connection.isAuthenticated()) {
			return true;
		}
		try {
			connection.login(login, password);
		} catch (XMPPException e) {
			e.printStackTrace();
			return false;
		}
		// These three are built only after authentication succeeds; a failed login returns false
		// and leaves them as they were.
		connection.addPacketListener(new EmptyPacketListener(this), new SubscribeFilter(this));
		chatManager = new ChatManager(connection, service);
		roster = new RosterAdapter(connection.getRoster());
		return true;
	}

	public void disconnect() {
		connection.disconnect();
	}

	public boolean isAuthenticated() {
		return connection.isAuthenticated();
	}

	public int getPriority() {
		return priority;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	/**
	 * Sends the own presence: the status code gives the mode (100 or an unknown code: offline),
	 * the network type goes along as the presence's property "netType".
	 */
	public void changeStatus(int status, String message, int netType) {
		Presence.Mode mode = PresencePriorityConverter.toPresenceMode(status);
		Presence presence = new Presence(mode == null ? Presence.Type.unavailable
				: Presence.Type.available);
		presence.setMode(mode);
		presence.setStatus(message);
		presence.setProperty("netType", netType);
		connection.sendPacket(presence);
		// Stored only after sendPacket returns, so the getters report the last status actually
		// handed to the connection.
		priority = status;
		statusMessage = message;
	}

	/** The roster of the session, or null before the login. */
	ContactList getRoster(boolean reload) {
		if (reload && roster != null) {
			// The roster reloads only when asked and after login; before login the null adapter is
			// returned unchanged.
			roster.roster.reload();
		}
		return roster;
	}

	/** The chats of the session, or null before the login. */
	ChatManager getChatManager() {
		return chatManager;
	}

	private static final class RosterAdapter implements ContactList {
		final Roster roster;

		RosterAdapter(Roster roster) {
			this.roster = roster;
		}

		@Override
		public Contact getContact(String jid) {
			// The resource is stripped first, so a full jid such as user@host/phone finds the
			// entry stored as user@host.
			RosterEntry entry = roster.getEntry(StringUtils.parseBareAddress(jid));
			return entry == null ? null : new Contact(entry.getUser(), entry.getName());
		}

		@Override
		public void addRosterListener(final RosterListenerStub listener) {
			// Each call registers a further Smack listener. The collections are copied into
			// ArrayLists because the stub's callbacks take Lists.
			roster.addRosterListener(new RosterListener() {
				public void entriesAdded(Collection<String> jids) {
					listener.onEntriesAdded(new ArrayList<String>(jids));
				}

				public void entriesUpdated(Collection<String> jids) {
					listener.onEntriesUpdated(new ArrayList<String>(jids));
				}

				public void entriesDeleted(Collection<String> jids) {
					listener.onEntriesDeleted(new ArrayList<String>(jids));
				}

				public void presenceChanged(Presence presence) {
					listener.onPresenceChanged(new PresenceAdapter(presence));
				}
			});
		}
	}
}
