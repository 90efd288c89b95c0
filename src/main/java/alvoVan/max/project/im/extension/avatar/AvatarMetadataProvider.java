package alvoVan.max.project.im.extension.avatar;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads an avatar metadata item (XEP-0084): the attributes of its first &lt;info/&gt; (id, bytes,
 * type, width, height, url) become the values of the extension.
 */
public class AvatarMetadataProvider implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
		DefaultPacketExtension metadata = new DefaultPacketExtension("metadata",
				"urn:xmpp:avatar:metadata");
		boolean infoRead = false;
		int event = parser.next();
		// Reads through to the metadata end tag, so unknown children are consumed and the parser
		// stops there.
		while (event != XmlPullParser.END_TAG || !"metadata".equals(parser.getName())) {
			// Only the first info is kept; later ones are skipped. Attribute names become keys as
			// they are.
			if (event == XmlPullParser.START_TAG && "info".equals(parser.getName()) && !infoRead) {
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					metadata.setValue(parser.getAttributeName(i), parser.getAttributeValue(i));
				}
				infoRead = true;
			}
			event = parser.next();
		}
		return metadata;
	}
}
