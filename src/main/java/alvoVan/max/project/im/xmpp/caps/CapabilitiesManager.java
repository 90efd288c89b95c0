/*
 * Caches DiscoverInfo per node version string in a HashMap. hasCapabilities and saveCapabilities
 * both lock the map itself, so lookups and stores from different threads do not interleave. Saving
 * a node version again replaces its earlier info.
 */
package alvoVan.max.project.im.xmpp.caps;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.packet.DiscoverInfo;

/**
 * Keeps the service discovery info of each capabilities node version (XEP-0115) in memory;
 * subclasses also save it elsewhere.
 */
public class CapabilitiesManager {
	private final ServiceDiscoveryManager discoveryManager;
	private final Connection connection;
	private final Map<String, DiscoverInfo> capabilities = new HashMap<String, DiscoverInfo>();

	public CapabilitiesManager(ServiceDiscoveryManager discoveryManager, Connection connection) {
		this.discoveryManager = discoveryManager;
		this.connection = connection;
	}

	protected boolean hasCapabilities(String nodeVer) {
		synchronized (capabilities) {
			return capabilities.containsKey(nodeVer);
		}
	}

	protected void saveCapabilities(String nodeVer, DiscoverInfo info) {
		synchronized (capabilities) {
			capabilities.put(nodeVer, info);
		}
	}
}
