package alvoVan.max.project.im.service.aidl;

import android.os.RemoteException;

import alvoVan.max.project.im.service.Contact;
import alvoVan.max.project.im.service.Message;

/**
 * A one-to-one chat.
 */
public interface Chat {
	void sendMessage(Message message) throws RemoteException;

	Contact getParticipant() throws RemoteException;

	/** Only an enabled chat hands the messages it receives to its listener. */
	void setEnabled(boolean enabled) throws RemoteException;

	/**
	 * The listener gets this chat's received messages, and only while the chat is enabled.
	 */
	void setManager(MessageListener listener) throws RemoteException;
}
