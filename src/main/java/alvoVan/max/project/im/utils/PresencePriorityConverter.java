/*
 * Converts between Smack presences and ranking numbers. Presences map as follows: unavailable
 * gives 100, available or no mode gives 500, chat 600, dnd 400, away 300 and xa 200.
 * toPresenceMode maps only 200 to 600 back to a mode, so 100 becomes null.
 */
package alvoVan.max.project.im.utils;

import org.jivesoftware.smack.packet.Presence;

public final class PresencePriorityConverter {
	private PresencePriorityConverter() {
	}

	public static int presencePriority(Presence presence) {
		// Type is tested before mode, so an unavailable presence scores 100 whatever mode it
		// carries.
		if (presence.getType().equals(Presence.Type.unavailable)) {
			return 100;
		}

		Presence.Mode presenceMode = presence.getMode();
		if (presenceMode == null) { // no mode means available
			return 500;
		}

		switch (presenceMode) {
		case chat:
			return 600;

		case available:
			return 500;

		case away:
			return 300;

		case xa:
			return 200;

		case dnd:
			return 400;
		default:
			return 100;
		}
	}

	public static Presence.Mode toPresenceMode(int priority) {
		Presence.Mode presenceMode;
		// For example, an available presence with no mode scores 500 and comes back as
		// Presence.Mode.available.
		switch (priority) {
		case 200:
			presenceMode = Presence.Mode.xa;
			break;

		case 300:
			presenceMode = Presence.Mode.away;
			break;

		case 400:
			presenceMode = Presence.Mode.dnd;
			break;

		case 500:
			presenceMode = Presence.Mode.available;
			break;

		case 600:
			presenceMode = Presence.Mode.chat;
			break;

		default:
			presenceMode = null; // unknown priority
		}

		return presenceMode;
	}
}
