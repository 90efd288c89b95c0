/*
 * Forwards every facade call directly to the ConnectionManager given at construction, adding no
 * state or threading of its own. The roster and chat manager it returns are the manager's own
 * objects, so they are null until login has succeeded.
 */
package alvoVan.max.project.im.service;

import android.os.Binder;

import alvoVan.max.project.im.service.aidl.ChatManager;
import alvoVan.max.project.im.service.aidl.ContactList;
import alvoVan.max.project.im.service.aidl.XmppFacade;

/**
 * The binder IMService hands to its clients, in the same process.
 */
public class ServiceConnector extends Binder implements XmppFacade {
	private final ConnectionManager connection;

	public ServiceConnector(ConnectionManager connection) {
		this.connection = connection;
	}

	@Override
	public ContactList getRoster(boolean reload) {
		return connection.getRoster(reload);
	}

	@Override
	public ChatManager getChatManager() {
		return connection.getChatManager();
	}

	@Override
	public void changeStatus(int status, String message, int netType) {
		connection.changeStatus(status, message, netType);
	}

	@Override
	public boolean connect() {
		return connection.connect();
	}

	@Override
	public boolean login() {
		return connection.login();
	}
}
