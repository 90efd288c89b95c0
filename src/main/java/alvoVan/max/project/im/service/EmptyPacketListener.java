package alvoVan.max.project.im.service;

import org.a.a.an;
import org.a.a.b.z;

final class EmptyPacketListener implements an {
	private XmppConnection owner;
	
	EmptyPacketListener(XmppConnection conn) {
		this.owner = conn;
	}
	
	/**
	 * Receives packets and does nothing with them.
	 */
	@Override
	public void a(z packet) {
	}
}
