package alvoVan.max.project.im.service.remote;

import android.os.RemoteException;

import alvoVan.max.project.im.service.aidl.Chat;

/**
 * Told of each chat as it opens, whether this side or the other one opened it.
 */
public abstract class SessionListenerStub {
	/**
	 * locally is true when this side opened the chat.
	 */
	public abstract void onSessionReady(Chat chat, boolean locally) throws RemoteException;
}
