package alvoVan.max.project.im.service.aidl;

import android.os.RemoteException;

import alvoVan.max.project.im.service.Contact;
import alvoVan.max.project.im.service.remote.SessionListenerStub;

/**
 * The one-to-one chats of the session.
 */
public interface ChatManager {
	/** The open chat with the contact, or null. */
	Chat getChat(Contact contact) throws RemoteException;

	Chat createChat(Contact contact, MessageListener listener) throws RemoteException;

	/**
	 * The listener hears of every chat as it opens, from either side.
	 */
	void addChatListener(SessionListenerStub listener) throws RemoteException;
}
