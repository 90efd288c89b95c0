package alvoVan.max.services.http;

import alvoVan.max.db.config.AppConfig;

/**
 * Finds the server of a request by its source id and command code: the account gateways (source
 * ids 6 and 7) are served by the GPRS server, the others by the main server, both as the
 * account info reply names them. Without those the portal host serves.
 */
public final class UrlBuilder {
	private static final String GPRS = "gprs";
	private static final String MAIN = "main";
	private static final String PORTAL = "http://service.example";

	/** The key of the server that serves a source id and command code. */
	public static String buildPath(int sourceId, String commandCode) {
		// The command code never changes the key; only source ids 6 and 7 go to the GPRS server.
		return (sourceId == 6 || sourceId == 7) ? GPRS : MAIN;
	}

	/**
	 * Same key under another name.
	 */
	public static String findServer(int sourceId, String commandCode) {
		return buildPath(sourceId, commandCode);
	}

	public static String getServerKey(int sourceId, String commandCode) {
		return buildPath(sourceId, commandCode);
	}

	public static String build(int sourceId, String commandCode) {
		return buildPath(sourceId, commandCode);
	}

	/** The base address (http://host[:port], no trailing '/' or '?') of the server of a key. */
	public static String buildUrl(String key) {
		// Any key but "gprs" goes straight to the main server; an empty GPRS server falls back to
		// main, an empty main one to the portal.
		String server = GPRS.equals(key) ? AppConfig.getGprsServer() : "";
		if (server == null || server.length() == 0) {
			server = AppConfig.getMainServer();
		}
		if (server == null || server.length() == 0) {
			server = PORTAL;
		}
		return normalizeUrl(server);
	}

	public static String buildUrl(int sourceId, String commandCode) {
		return buildUrl(buildPath(sourceId, commandCode));
	}

	public static String getServerUrl(String key) {
		return buildUrl(key);
	}

	public static String build(String key) {
		return buildUrl(key);
	}

	/** The address without its trailing '/' and '?' characters. */
	public static String normalizeUrl(String url) {
		while (url.endsWith("/") || url.endsWith("?")) {
			url = url.substring(0, url.length() - 1);
		}
		return url;
	}
}
