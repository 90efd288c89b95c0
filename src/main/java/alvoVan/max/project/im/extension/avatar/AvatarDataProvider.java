package alvoVan.max.project.im.extension.avatar;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads an avatar data item (XEP-0084): its base64 text becomes the value "data".
 */
public class AvatarDataProvider implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws Exception {
		DefaultPacketExtension data = new DefaultPacketExtension("data", "urn:xmpp:avatar:data");
		// nextText leaves the parser on the item's end tag, where Smack expects a provider to
		// stop.
		data.setValue("data", parser.nextText());
		return data;
	}
}
