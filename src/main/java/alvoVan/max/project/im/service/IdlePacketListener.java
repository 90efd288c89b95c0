/*
 * Packet listener holding a ChatManager; processPacket returns without acting on any packet.
 */
package alvoVan.max.project.im.service;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

final class IdlePacketListener implements PacketListener {
	private ChatManager service;
	
	public IdlePacketListener(ChatManager chatManager) {
		this.service = chatManager;
	}

	@Override
	public void processPacket(Packet packet) {
		// A Presence packet and any other packet both end in a plain return.
		if (packet instanceof org.jivesoftware.smack.packet.Presence) {
			return;
		}
		return;
	}
}
