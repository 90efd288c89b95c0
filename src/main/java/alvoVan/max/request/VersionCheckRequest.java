/*
 * Sends the app's version details to the portal service and records only the result code and
 * description of the reply. The constructor encrypts the credentials and the category and keeps
 * type and version as given. buildQuery puts all of them, with the phone and app version, into the
 * query. parseResponse reads the error and description attributes of the response element.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.util.encode.Codec;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.services.http.UrlBuilder;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 版本检查
 */
public final class VersionCheckRequest extends BaseRequest {

	/**
	 * type and versionName are sent exactly as passed in, while category is stored already
	 * encrypted and encoded.
	 */
	private String type,  versionName,category;

	/**
	 * @param handler
	 * @param category
	 * @param version
	 * @param type
	 */
	public VersionCheckRequest(Handler handler, String category, String version,
			String type) {
		this.handler = handler;
		String obj = AppConfig.getAccount() + "," + AppConfig.getPassword();
		this.appId = Codec.encode(Codec.encrypt(obj));
		this.category = Codec.encode(Codec.encrypt(category));
		this.sourceId = 6;
		this.commandCode = "0037";
		this.type = type;
		this.versionName = version;
		this.requestType = 8576;
		String urlmodel = UrlBuilder.getServerUrl(UrlBuilder.getServerKey(sourceId, commandCode));
		url = urlmodel + "/gprs/ma.asp?";
		url ="http://service.portal.example/portal/android20.do?";
	}

	@Override
	protected void buildQuery() {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("cd=").append(commandCode).append("&");
		sBuilder.append("si=").append(sourceId).append("&");
		sBuilder.append("vi=").append(AppConfig.getVersion()).append("&");
		sBuilder.append("ap=").append(appId).append("&");
		sBuilder.append("pn=").append(AppConfig.getPhone()).append("&");
		// The last three parameters come out as ml=<encoded
		// category>&type=<type>&vn=<versionName>, with no trailing ampersand.
		sBuilder.append("ml=").append(category).append("&");
		sBuilder.append("type=").append(type).append("&");
		sBuilder.append("vn=").append(versionName);
		queryString = sBuilder.toString();
	}

	@Override
	protected void parseResponse() {
		StringReader sr = new StringReader(responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(sr);
			// This local type hides the type field, so inside this method type means the parser
			// event, not the request's type parameter.
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if ("response".equalsIgnoreCase(name)) {
						String resultStr = parser.getAttributeValue("",
								"error");
						if (resultStr != null) {
							// A missing error attribute leaves resultCode unchanged, and no other
							// element of the reply is read.
							resultCode = Integer.parseInt(resultStr);
						}
						String description = parser.getAttributeValue("",
								"description");
						resultDescription = description;
					}
					break;
			}
				type = parser.next();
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
	public void run() {
		execute();
	}
}
