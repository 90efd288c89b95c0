/*
 * Builds an account lookup query for the portal and reads back only a result code and description.
 * The constructor fixes the command, source and encoded default credentials. buildQuery turns them
 * and the accountId into the query string, and parseResponse reads responseBody into the inherited
 * result fields. run hands control to the inherited execute.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.util.encode.Codec;
import alvoVan.max.db.config.AppConfig;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AccountRequest extends BaseRequest {
	private String accountId; 

	public AccountRequest(int sessionType, String accountId, Handler handler) {
		// Session type 2 selects command 1403 and type 1 selects 1402; any other value leaves
		// commandCode and requestType unset here.
		if (sessionType == 2) {
			this.commandCode = "1403";
			this.requestType = 5392;
		}

		if (sessionType == 1) {
			this.commandCode = "1402";
			this.requestType = 5376; 
		} 

		this.sourceId = 21;
		this.appId = Codec.encode(Codec.encrypt(AccountSession
				.getDefaultCredentials()));
		this.accountId = accountId; 
		this.handler = handler;
		this.url = "http://api.example/portal/android20.do?";
	}

	@Override
	protected final void buildQuery() {
		StringBuilder buffer = new StringBuilder();
		// The accountId travels inside pc as the text accountid:<id> passed through encodeParam,
		// so id 42 is sent as encodeParam("accountid:42").
		buffer.append("cd=").append(this.commandCode).append("&si=")
				.append(this.sourceId).append("&vi=")
				.append(AppConfig.getVersion()).append("&vc=")  
				.append(AppConfig.getSystemKey()).append("&ap=")
				.append(this.appId).append("&pc="
						+ encodeParam(new StringBuilder("accountid:").append(this.accountId)
								.toString())); 

		this.queryString = buffer.toString();
	}

	@Override
	protected final void parseResponse() {
		StringReader reader = new StringReader(this.responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(reader);

			int eventType = parser.getEventType();
			// 1 is XmlPullParser.END_DOCUMENT, so every event is visited, but only a response
			// start tag sets results.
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
			// Malformed XML and read failures set resultCode to -102 instead of propagating.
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
