package alvoVan.max.project.im.service.aidl;

import android.os.RemoteException;

import alvoVan.max.project.im.service.Contact;
import alvoVan.max.project.im.service.remote.RosterListenerStub;

/**
 * The account's roster.
 */
public interface ContactList {
	/** The roster entry of the jid, or null when the jid is not in the roster. */
	Contact getContact(String jid) throws RemoteException;

	/**
	 * Each call adds a listener; none is replaced or removed here.
	 */
	void addRosterListener(RosterListenerStub listener) throws RemoteException;
}
