/*
 * Looks up a recommended account for a given key by posting to an ma.asp endpoint, on a server
 * that UrlBuilder picks from the source id and command code. The constructor encrypts the key and
 * the credentials. buildQuery splits the parameters between postBody and queryString, and
 * parseResponse reads the result code, description and recommended account from the response
 * element.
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

public final class RecommendRequest extends BaseRequest {

	private String recommendedAccount, key;

	/**
	 * 
	 * 查询推荐账号
	 * 
	 * @param handler
	 * @param key
	 */
	public RecommendRequest(Handler handler, String key) {
		this.handler = handler;
		this.sourceId = 7;
		this.key = Codec.encode(Codec.encrypt(key));
		requestType = 5168;
		String obj = AccountSession.getDefaultCredentials();
		this.appId = Codec.encode(Codec.encrypt(obj));
		// The command code is derived from requestType; with the 5168 set just above it is "0002".
		// It has to be set before the server URL is looked up below.
		if(requestType == 5152){
			this.commandCode = "0001";
		}else if(requestType == 5168){
			this.commandCode = "0002";
		}
		String urlmodel = UrlBuilder.getServerUrl(UrlBuilder.getServerKey(sourceId, commandCode));
		url = urlmodel+"/gprs/ma.asp?";
		this.isPost = true;
	}

	@Override
	protected void buildQuery() {
		// Credentials and key travel in the POST body, as &ap=<appId>&pc=<key>. The query string
		// carries source, command, phone and version.
		postBody = "&ap=" + appId;
		if(requestType == 5168){
			postBody += "&pc="+key;
		}
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("si=").append(sourceId).append("&");
		sBuilder.append("cd=").append(commandCode).append("&");
		sBuilder.append("pn=").append(AppConfig.getPhone()).append("&");
		sBuilder.append("vi=").append(AppConfig.getVersion());
		queryString = sBuilder.toString();
	}

	@Override
	protected void parseResponse() {
		StringReader sr = new StringReader(responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(sr);
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if ("response".equalsIgnoreCase(name)) {
						String resultStr = parser.getAttributeValue("",
								"error");
						if (resultStr != null) {
							resultCode = Integer.parseInt(resultStr);
						}
						String description = parser.getAttributeValue("",
								"description");
						resultDescription = description;
						// The recommended account comes from an attribute of the response element
						// itself, not from a child element.
						recommendedAccount = parser.getAttributeValue("",
								"recommentdedAccount");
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
