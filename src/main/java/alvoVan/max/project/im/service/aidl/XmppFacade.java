package alvoVan.max.project.im.service.aidl;

import android.os.RemoteException;

/**
 * What IMService hands out to its clients: the session's login, roster, chats and status.
 */
public interface XmppFacade {
	/**
	 * With refresh true the roster is reloaded first; before login the result is null.
	 */
	ContactList getRoster(boolean refresh) throws RemoteException;

	ChatManager getChatManager() throws RemoteException;

	void changeStatus(int status, String message, int netType) throws RemoteException;

	boolean connect() throws RemoteException;

	boolean login() throws RemoteException;
}
