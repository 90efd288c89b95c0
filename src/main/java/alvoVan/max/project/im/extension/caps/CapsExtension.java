package alvoVan.max.project.im.extension.caps;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * The entity capabilities a presence carries (XEP-0115: &lt;c node ver hash/&gt;); an instance
 * without values is the provider that reads them.
 */
public class CapsExtension implements PacketExtension, PacketExtensionProvider {
	private String node;
	private String ver;
	private String hash;

	/**
	 * The no-argument instance is the provider; its fields stay null.
	 */
	public CapsExtension() {
	}

	CapsExtension(String node, String ver, String hash) {
		this.node = node;
		this.ver = ver;
		this.hash = hash;
	}

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
		// Attributes are read while the parser is still on the start tag, before the loop below
		// moves it.
		CapsExtension caps = new CapsExtension(parser.getAttributeValue(null, "node"),
				parser.getAttributeValue(null, "ver"), parser.getAttributeValue(null, "hash"));
		// Leaves the parser on the end of <c/>.
		while (parser.next() != XmlPullParser.END_TAG || !"c".equals(parser.getName())) {
		}
		return caps;
	}

	@Override
	public String getElementName() {
		// These two must match the name and namespace the provider is registered under.
		return "c";
	}

	@Override
	public String getNamespace() {
		return "http://jabber.org/protocol/caps";
	}

	@Override
	public String toXML() {
		return "<c xmlns=\"" + getNamespace() + "\" hash=\"" + hash + "\" node=\"" + node
				+ "\" ver=\"" + ver + "\"/>";
	}
}
