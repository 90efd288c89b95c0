/*
 * Packet filter that passes only Presence packets whose type is subscribe, which are subscription
 * requests.
 */
package alvoVan.max.project.im.service;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

final class SubscribeFilter implements org.jivesoftware.smack.filter.PacketFilter {
	private ConnectionManager owner;

	SubscribeFilter(ConnectionManager conn) {
		this.owner = conn;
	}

	@Override
	public boolean accept(Packet packet) {
		if (packet instanceof Presence) {
			Presence pres = (Presence) packet;
			// Other Presence types, such as subscribed or unsubscribe, yield false here, as do all
			// non-Presence packets.
			return pres.getType() == Presence.Type.subscribe;
		}
		return false;
	}
}
