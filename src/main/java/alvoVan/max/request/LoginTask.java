/*
 * Sends a login request built from the user account, password and machine code, and reads back the
 * account details the server returns. The constructor stores plain values. buildQuery encrypts
 * them when the query is built. parseResponse overwrites the public account, password, description
 * and presentMoney fields from the reply, which callers read after run has called execute.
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

public final class LoginTask extends BaseRequest {

	public String description;



	private String machineCode;
	
	private String userAccount;

	public String account;

	public String password;

	public String presentMoney;
	

	public LoginTask(Handler handler, String userAccount, String password,
			String machineCode) {
		this.handler = handler;

		requestType = 5440;
		this.userAccount = userAccount;
		this.password = password;
		commandCode = "0001";
		sourceId = 6;
		appId = "002";
		this.machineCode = machineCode;
		url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected final void buildQuery() {
		StringBuilder sb = new StringBuilder();
		// Account and password are joined with a comma and, like the machine code, go through
		// Codec.encrypt then Codec.encode; vi and vc are read from AppConfig at build time.
		sb.append("cd=").append(commandCode).append("&").append("si=").append(
				sourceId).append("&").append("vi=").append(
				AppConfig.getVersion()).append("&").append("vc=").append(
				AppConfig.getSystemKey()).append("&ap=").append(
				Codec.encode(Codec.encrypt(userAccount + "," + password)))
				.append("&pc=").append(Codec.encode(Codec.encrypt(machineCode)));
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
						// An empty error attribute is skipped just like a missing one, so in both
						// cases resultCode keeps its earlier value.
						if (tmp != null && !"".equals(tmp)) {
							resultCode = Integer.parseInt(tmp);
						}
						resultDescription = xpp.getAttributeValue("",
								"description");
						this.account = xpp.getAttributeValue("",
								"account");
						// This replaces the password passed to the constructor, so a query built
						// after parsing would carry the pwd value from the reply.
						this.password=xpp.getAttributeValue("",
						"pwd");
						description = xpp.getAttributeValue("", "description");
						presentMoney =xpp.getAttributeValue("", "presentmoney");
					}
					// A userInfo tag that comes after the response tag overrides the account and
					// password taken from it.
					if ("userInfo".equalsIgnoreCase(xpp.getName())) {
						this.account = xpp.getAttributeValue("",
								"account");
						this.password = xpp.getAttributeValue("",
								"pwd");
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
