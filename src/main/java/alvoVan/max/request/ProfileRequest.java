/*
 * Sends an encrypted credential together with the encrypted account and user level, and records
 * the result code and description that the server returns. buildQuery writes cd, si, ap and pc
 * into the inherited query string. parseResponse reads only the attributes of the response
 * element, and run delegates to the inherited execute.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.util.encode.Codec;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ProfileRequest extends BaseRequest {

	private String credential;

	public ProfileRequest(Handler handler, String credential) {
		super.handler = handler;
		super.commandCode = "1107";
		super.sourceId = 21;
		super.requestType = 5040;
		// The credential is encrypted, then encoded, once here and is sent as pc.
		this.credential = Codec.encode(Codec.encrypt(credential));
		super.appId = Codec.encode(Codec.encrypt(AppConfig.getAccount() + ","
				+ AppConfig.getUserLevel()));

		super.url = "http://service.example/portal/android20.do?";

	}

	@Override
	protected final void buildQuery() {
		StringBuilder builder = new StringBuilder();

		// Each pair except the last ends with its own separator, so pc must stay last to avoid a
		// trailing ampersand.
		builder.append("cd=").append(super.commandCode).append("&");
		builder.append("si=").append(super.sourceId).append("&");
		builder.append("ap=").append(super.appId).append("&");
		builder.append("pc=").append(this.credential);

		super.queryString = builder.toString();
	}

	@Override
	protected final void parseResponse() {
		StringReader reader = new StringReader(super.responseBody);
		XmlPullParser xmlParser = Xml.newPullParser();

		try {
			xmlParser.setInput(reader);
			int eventType = xmlParser.getEventType();

			// Only start tags are handled; the loop stops when the parser reaches the end of the
			// document.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String name = xmlParser.getName();

					if (name.equalsIgnoreCase("response")) {
						String value = xmlParser.getAttributeValue("", "error");

						if (value != null) {
							super.resultCode = Integer.parseInt(value);
						}

						value = xmlParser.getAttributeValue("", "description");
						super.resultDescription = value;
					}
					break;

				}

				eventType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			// Parser or read failures set resultCode to -102.
			super.resultCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			super.resultCode = -102;
			e.printStackTrace();
		}
	}

	@Override
	public final void run() {
		execute();
	}
}
