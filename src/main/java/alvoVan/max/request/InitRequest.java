/*
 * Sends the init request carrying the device IMEI and phone number, then reads the result code and
 * description from the XML reply. The constructor fixes the command and encoded credentials.
 * buildQuery assembles the query from these and from AppConfig, and parseResponse fills the
 * inherited result fields. run delegates to the inherited execute.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.util.encode.Codec;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.services.http.UrlBuilder;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class InitRequest extends BaseRequest {

	public InitRequest(Handler handler, String imei) {
		this.handler = handler;
		// The default credentials and the IMEI are joined with a comma, encrypted, then encoded
		// into appId.
		this.appId = Codec.encode(Codec.encrypt(AccountSession
				.getDefaultCredentials() + "," + imei));
		this.sourceId = 6;
		this.commandCode = "0008";
		this.requestType = 5424;

		this.url = UrlBuilder.buildUrl(UrlBuilder.buildPath(this.sourceId,
				this.commandCode));
		this.url = (this.url + "/gprs/ma.asp?");
		// the fixed portal address replaces the computed one
		this.url = "http://api.example/portal/android20.do?";
	}

	@Override
	protected final void buildQuery() {
		StringBuilder buffer = new StringBuilder();
		// No vc key is sent here, and pn carries the phone number from AppConfig.
		buffer.append("cd=").append(this.commandCode).append("&si=")
				.append(this.sourceId).append("&vi=")
				.append(AppConfig.getVersion()).append("&ap=")
				.append(this.appId).append("&pn=")
				.append(AppConfig.getPhone());
		this.queryString = buffer.toString();
	}

	@Override
	protected final void parseResponse() {
		StringReader reader = new StringReader(this.responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(reader);
			int eventType = parser.getEventType();
			// Loops until END_DOCUMENT (value 1); a missing error attribute leaves resultCode as
			// it was.
			while (eventType != 1) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String error = parser.getAttributeValue("", "error");
						if (error != null) {
							this.resultCode = Integer
									.parseInt(error);
						}
						this.resultDescription = parser.getAttributeValue("",
								"description");
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Parse and read failures set resultCode to -102.
			this.resultCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			this.resultCode = -102;
			e.printStackTrace();
		}
	}

	@Override
	public final void run() {
		execute(); 
	}
}
