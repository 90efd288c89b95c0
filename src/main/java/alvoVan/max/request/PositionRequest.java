/*
 * Sends a position value to the portal service and reads back an account and a position from the
 * reply. The constructor encrypts the credentials and the position with a "pos:" prefix, and
 * buildQuery appends it as pc. parseResponse takes the attributes of the headinfo element into
 * account and pos for the getters.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.util.encode.Codec;
import alvoVan.max.db.config.AppConfig;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PositionRequest extends BaseRequest {
	private String account;
	/**
	 * pos holds the value the server returns, while position holds the encrypted value that is
	 * sent.
	 */
	private String pos;
	private String position;
	
	/**
	 * 位置请求
	 * 
	 * @param handler
	 * @param position
	 */
	public PositionRequest(Handler handler, String position) {
		this.handler = handler;
		String obj = AppConfig.getAccount() + "," + AppConfig.getPassword();
		this.appId = Codec.encode(Codec.encrypt(obj));
		this.sourceId = 21;
		this.commandCode = "2104";
		this.position = Codec.encode(Codec.encrypt("pos:" + position));
		this.requestType = 6001;
		this.url ="http://service.portal.example/portal/android20.do?";
	}

	@Override
	protected void buildQuery() {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("cd=").append(commandCode).append("&");
		sBuilder.append("si=").append(sourceId).append("&");
		sBuilder.append("ap=").append(appId);
		// The finished query reads cd=2104&si=21&ap=<appId>&pc=<position>.
		sBuilder.append("&").append("pc=").append(position);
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
				// Only start tags are handled; there is no START_DOCUMENT case because no
				// collection needs resetting.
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
					} else if ("headinfo".equals(name)) {
						// Absent attributes become empty strings, but if no headinfo element
						// arrives, both getters return null.
						account = parser.getAttributeValue("","account")==null?"":parser.getAttributeValue("","account");
						pos= parser.getAttributeValue("","pos")==null?"":parser.getAttributeValue("","pos");
						
					}
					break;
				}
				type = parser.next();
			}

			
		} catch (XmlPullParserException e) {
			// XML or read errors set resultCode to -102.
			resultCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			resultCode = -102;
			e.printStackTrace();
		}
	}
	
	
	public String getAccount(){
		return account;
	}
	
	public String getPos(){
		return pos;
	}

	@Override
	public void run() {
		execute();
	}
}
