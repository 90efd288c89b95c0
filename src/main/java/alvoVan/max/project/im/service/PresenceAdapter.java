package alvoVan.max.project.im.service;

import org.jivesoftware.smack.packet.Presence;

/**
 * A contact's presence as the roster reported it.
 */
public class PresenceAdapter {
	private final Presence presence;

	public PresenceAdapter(Presence presence) {
		this.presence = presence;
	}

	/**
	 * The sender as the packet carries it, not cut down to the bare jid.
	 */
	public String getFrom() {
		return presence.getFrom();
	}
}
