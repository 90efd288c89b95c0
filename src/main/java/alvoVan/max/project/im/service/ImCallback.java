package alvoVan.max.project.im.service;

/**
 * Told when a chat session of the IM login is ready.
 */
public interface ImCallback {
	/**
	 * Takes no arguments; the implementer fetches whatever session state it needs.
	 */
	void onConnected();
}
