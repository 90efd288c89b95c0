package alvoVan.max.project.im.service.remote;

import java.util.List;

import alvoVan.max.project.im.service.PresenceAdapter;

/**
 * Told of the roster's changes and of the contacts' presence.
 */
public abstract class RosterListenerStub {
	public abstract void onPresenceChanged(PresenceAdapter presence);

	/**
	 * The entries callbacks each get a new list of jids, which they may keep.
	 */
	public abstract void onEntriesAdded(List<String> jids);

	public abstract void onEntriesUpdated(List<String> jids);

	public abstract void onEntriesDeleted(List<String> jids);
}
