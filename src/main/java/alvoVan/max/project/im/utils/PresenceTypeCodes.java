/*
 * Turns a presence type into a status code. The codes are available 100, unavailable 200,
 * subscribe 300, subscribed 400, unsubscribe 500 and unsubscribed 600.
 */
package alvoVan.max.project.im.utils;

import org.jivesoftware.smack.packet.Presence;

public final class PresenceTypeCodes {
	private PresenceTypeCodes() {
	}

	public static int typeCode(Presence presence) {
		// Any type not listed below keeps 701.
		int status = 701;
		switch (presence.getType()) {
		case unavailable:
			status = 200;
			break;
		case subscribe:
			status = 300;
			break;
		case subscribed:
			status = 400;
			break;
		case unsubscribe:
			status = 500;
			break;
		case unsubscribed:
			status = 600;
			break;
		case available:
			status = 100;
			break;

		default:
			break;
		}

		return status;
	}
}
