/*
 * Saves discovery info as XML files, one per node-version string, in a "capabilities" folder of
 * the app cache. Lookups ask the parent first and then test for the file; both paths first confirm
 * the file resolves inside that folder.
 */
package alvoVan.max.project.im.service;

import android.content.Context;
import android.util.Log;

import alvoVan.max.project.im.xmpp.caps.CapabilitiesManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public final class FileCapsManager extends CapabilitiesManager {
	private File capsDir;
	private Context context;

	public FileCapsManager(org.jivesoftware.smackx.ServiceDiscoveryManager connectionHelper,
			org.jivesoftware.smack.Connection config, Context context) {
		super(connectionHelper, config);
		this.context = context;
        File cacheDir = this.context.getCacheDir();
        this.capsDir = new File(cacheDir, "capabilities");
        this.capsDir.mkdir();
	}


	@Override
	protected void saveCapabilities(String nodeVer,
			org.jivesoftware.smackx.packet.DiscoverInfo info) {
		File file = new File(this.capsDir, nodeVer);
		try {
			// A nodeVer such as "../x" resolves outside capsDir, so nothing is written and nothing
			// is logged.
			if (!isInCapsDir(file)) {
				return;
			}
			Writer w = new BufferedWriter(new FileWriter(file));
			try {
				String xml = info.toXML();
				w.write(xml, 0, xml.length());
			} finally {
				w.close();
			}
		} catch (IOException ioe) {
			Log.d("BeemCapsManager", "Error while saving Capabilities "
					+ nodeVer, ioe);
		}
	}

	@Override
	protected boolean hasCapabilities(String nodeVer) {
		// Only a miss in the parent reaches the disk; an IOException while resolving paths counts
		// as absent.
		boolean has = super.hasCapabilities(nodeVer);
		if (!has) {
			File file = new File(this.capsDir, nodeVer);
			try {
				has = isInCapsDir(file) && file.exists();
			} catch (IOException ioe) {
				has = false;
			}
		}
		return has;
	}

	private boolean isInCapsDir(File file) throws IOException {
		// The trailing separator keeps a sibling folder such as "capabilities2" from passing the
		// prefix test.
		String base = this.capsDir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}
	
}
