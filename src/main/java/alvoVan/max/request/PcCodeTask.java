/*
 * Sends a caller-supplied code to the portal and keeps only the status from the reply. The
 * constructor encrypts the default credentials from AccountSession and the code itself. buildQuery
 * joins them with the app version into queryString, and parseResponse fills resultCode and
 * resultDescription from the response tag. run then calls execute.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.services.http.UrlBuilder;
import alvoVan.max.util.encode.Codec;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PcCodeTask extends BaseRequest {
	private String pcCode;

	public PcCodeTask(Handler handler, String pcCode) {
		this.handler = handler;
		
		// The default credentials pass through Codec.encrypt then Codec.encode before becoming the
		// ap value.
		appId = Codec.encode(Codec.encrypt(AccountSession.getDefaultCredentials()));
		sourceId = 7;
		commandCode = "0008";

		// The code is stored already encrypted and encoded, so buildQuery appends it as it is.
		this.pcCode = Codec.encode(Codec.encrypt(pcCode));

		requestType = 8688;

		url = UrlBuilder.buildUrl(UrlBuilder
				.findServer(sourceId, commandCode));
		
		url+="/gprs/ma.asp?";
		
		// the looked-up address is replaced by the fixed portal address
		url = "http://service.example/portal/android20.do?";

	}

	@Override
	protected final void buildQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("cd=").append(commandCode).append("&si=").append(sourceId)
				.append("&vi=").append(AppConfig.getVersion()).append("&ap=")
				.append(appId).append("&pc=").append(pcCode);
		queryString = sb.toString();
	}

	@Override
	protected final void parseResponse() {
		StringReader sr = new StringReader(responseBody);
		XmlPullParser xpp;
		try {
			xpp = Xml.newPullParser();
			xpp.setInput(sr);

			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(xpp.getName())) {

						String tmp = xpp.getAttributeValue("", "error");
						// A missing error attribute leaves resultCode unchanged; a parse or read
						// failure sets it to -102 below.
						if (tmp != null) {
							resultCode = Integer.parseInt(tmp);
						}
						resultDescription = xpp.getAttributeValue("",
								"description");

					}
					break;
				default:
					break;
				}
				eventType = xpp.next();
			}
		} catch (XmlPullParserException e) {
			resultCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			resultCode = -102;
			e.printStackTrace();
		}

	}

	@Override
	public final void run() {

		execute();

	}

}
