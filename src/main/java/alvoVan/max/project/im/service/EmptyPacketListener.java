/*
 * Packet listener bound to a ConnectionManager; its processPacket takes no action on any packet it
 * receives.
 */
package alvoVan.max.project.im.service;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

final class EmptyPacketListener implements PacketListener {
	private ConnectionManager owner;
	
	EmptyPacketListener(ConnectionManager conn) {
		this.owner = conn;
	}
	
	@Override
	public void processPacket(Packet packet) {
	}
}
