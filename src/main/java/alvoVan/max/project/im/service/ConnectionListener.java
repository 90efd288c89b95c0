package alvoVan.max.project.im.service;

import alvoVan.max.project.im.xmpp.listener.ConnectionCallback;

/**
 * Only stores the given service and declares no methods of its own.
 */
final class ConnectionListener implements ConnectionCallback {
	private AvatarLoadCallback service;

	public ConnectionListener(AvatarLoadCallback service) {
		this.service = service;
	}
}
