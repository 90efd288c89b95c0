package alvoVan.max.services.model;

/**
 * Four int and text pairs; this one is not Serializable.
 */
public final class ServerEntry {
	public int type;
	public String mainDomain;
	/* second group */
	public int mainPort;
	public String subDomain;
	/* third group */
	public int port;
	public String ip;
	/* fourth group */
	public int subPort;
	public String downloadUrl;
}
