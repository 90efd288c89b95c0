package alvoVan.max.project.im.utils;

import org.a.a.b.p;
import org.a.a.b.t;
import org.a.a.b.u;

/**
 * Maps a presence to a rank, ordered chat 600, available 500, dnd 400, away 300, xa 200, then 100.
 */
public final class PresencePriorityConverter {
	private PresencePriorityConverter() {
	}

	public static int presencePriority(t presence) {
		if (presence.c().equals(u.unavailable)) {
			return 100;
		}

		p presenceMode = presence.f();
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

	/**
	 * Inverse of presencePriority; 100 and unlisted values give null, so callers must handle null.
	 */
	public static p toPresenceMode(int priority) {
		p presenceMode;
		switch (priority) {
		case 200:
			presenceMode = p.xa;
			break;

		case 300:
			presenceMode = p.away;
			break;

		case 400:
			presenceMode = p.dnd;
			break;

		case 500:
			presenceMode = p.available;
			break;

		case 600:
			presenceMode = p.chat;
			break;

		default:
			presenceMode = null; // unknown priority
		}

		return presenceMode;
	}
}
