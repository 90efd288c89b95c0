/*
 * Copies the IQ child element the parser is positioned on, from its start tag up to the matching
 * end tag, back into XML text. It returns an anonymous IQ whose child element XML is that copy.
 */
package alvoVan.max.project.im.next;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the server's &lt;next xmlns="http://jabber.org/protocol/next"/&gt; IQ, keeping its
 * content as XML.
 */
public class NextProvider implements IQProvider {

	@Override
	public IQ parseIQ(XmlPullParser parser) throws Exception {
		final StringBuilder xml = new StringBuilder();
		// The depth of the starting element. The loop stops only at an end tag at this same depth,
		// so nested elements with the same name do not end the copy early.
		int depth = parser.getDepth();
		int event = parser.getEventType();
		while (!(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
			if (event == XmlPullParser.START_TAG) {
				xml.append('<').append(parser.getName());
				if (parser.getDepth() == depth) {
					// Only the outermost element gets an xmlns attribute; namespaces of inner
					// elements are not written.
					xml.append(" xmlns=\"").append(parser.getNamespace()).append('"');
				}
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					xml.append(' ').append(parser.getAttributeName(i)).append("=\"")
							.append(org.jivesoftware.smack.util.StringUtils
									.escapeForXML(parser.getAttributeValue(i)))
							.append('"');
				}
				xml.append('>');
			} else if (event == XmlPullParser.END_TAG) {
				xml.append("</").append(parser.getName()).append('>');
			} else if (event == XmlPullParser.TEXT) {
				xml.append(org.jivesoftware.smack.util.StringUtils.escapeForXML(parser.getText()));
			}
			event = parser.next();
		}
		// The loop exits before it appends the outer end tag, so the element is closed here with
		// the fixed name next, whatever it was actually called.
		xml.append("</next>");
		return new IQ() {
			@Override
			public String getChildElementXML() {
				return xml.toString();
			}
		};
	}
}
