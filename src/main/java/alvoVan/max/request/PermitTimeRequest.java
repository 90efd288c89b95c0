/*
 * Asks the portal service for the allowed answer time window and exposes it as a map. The
 * constructor encodes the default session credentials. buildQuery sends only the command, source
 * and credentials, and parseResponse copies the start and end from the permittime element into
 * permitTimes. The map is null until parsing starts.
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
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PermitTimeRequest extends BaseRequest {

	private Map permitTimes;

	/**
	 * 查询允许时间
	 * 
	 * @param handler
	 */
	public PermitTimeRequest(Handler handler) {
		this.handler = handler;
		this.commandCode = "0401";
		this.sourceId = 21;
		String obj = AccountSession.getDefaultCredentials();
		this.appId = Codec.encode(Codec.encrypt(obj));
		this.requestType = 4352; // 4352int等于1100h
		String urlmodel = UrlBuilder.getServerUrl(UrlBuilder.getServerKey(sourceId, commandCode));
		url = urlmodel + AppConfig.getDomainPage() + "?";
		url ="http://service.portal.example/portal/android20.do?";
		
	}

	@Override
	protected void buildQuery() {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("cd=").append(commandCode).append("&");
		sBuilder.append("si=").append(sourceId).append("&");
		// There is no paging or item parameter, so the query is just cd=0401&si=21&ap=<appId>.
		sBuilder.append("ap=").append(appId);
		queryString = sBuilder.toString();
	}

	@Override
	protected void parseResponse() {
		StringReader sr = new StringReader(responseBody);
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(sr);
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_DOCUMENT:
					permitTimes = new HashMap();
					break;

				case XmlPullParser.START_TAG:
					String name = parser.getName();
					// Tag names are matched case-insensitively here, so Response or PERMITTIME are
					// accepted too.
					if ("response".equalsIgnoreCase(name)) {
						String resultStr = parser.getAttributeValue("",
								"error");
						if (resultStr != null) {
							resultCode = Integer.parseInt(resultStr);
						}
						String description = parser.getAttributeValue("",
								"description");
						resultDescription = description;
					} else if ("permittime".equalsIgnoreCase(name)) {
						String answerStart = parser.getAttributeValue("",
								"answerStart");
						String answerEnd = parser.getAttributeValue("",
								"answerEnd");
						// Both keys are put every time, so a missing attribute shows up as a null
						// value rather than an absent key. A second permittime element overwrites
						// the first.
						permitTimes.put("answerStart", answerStart);
						permitTimes.put("answerEnd", answerEnd);
					}
					break;
				}
				type = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Unlike the other requests here, a parse failure only prints the trace and leaves
			// resultCode as it was.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public Map getPermitTimes() {

		return permitTimes;
	}

	@Override
	public void run() {
		execute();
	}
}
