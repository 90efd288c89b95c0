/*
 * Fetches the account's pay items using a fixed pc code and parses the XML reply into AddressInfo
 * records, which getPayItems exposes. The constructor sets ap from the stored account and
 * password, and buildQuery writes queryString. parseResponse walks responseBody, reading the
 * result code and description from the response element and building one record per payitem
 * element.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.data.AddressInfo;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.BaseRequest;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PayItemRequest extends BaseRequest {
	private String deviceId;
	private String pcCode;
	private List payItems;
	private AddressInfo currentPayItem;
	
	public PayItemRequest(Handler handler1) {
		handler = handler1;
		commandCode = "1703";
		sourceId = 21;
		deviceId = AppConfig.getVersion();
		// pc is sent as this literal and is not passed through Codec.
		pcCode = "0031";
		// The ap text is the account and password joined by a comma, passed through the inherited
		// encodeParam.
		appId = encodeParam((new StringBuilder())
				.append(AppConfig.getAccount()).append(",")
				.append(AppConfig.getPassword()).toString());
		requestType = 8592;
		url = "http://service.sns-host.example/portal/android20.do?";
	}

	@Override
	protected final void buildQuery() {
		StringBuilder builder = new StringBuilder();
		// Produces "si=21&cd=1703&ap=<ap>&pc=0031&ap=<ap>", with ap appearing both before and
		// after pc.
		builder.append((new StringBuilder()).append("si=").append(sourceId)
				.toString()).append("&").append(
				(new StringBuilder()).append("cd=").append(commandCode)
						.toString()).append("&").append(
				(new StringBuilder()).append("ap=").append(appId).toString())
				.append("&").append(
						(new StringBuilder()).append("pc=").append(pcCode)
								.toString()).append("&").append(
						(new StringBuilder()).append("ap=").append(appId)
								.toString());
		queryString = builder.toString();
	}

	@Override
	protected final void parseResponse() {
		StringReader stringreader = new StringReader(responseBody);
		// The list is replaced on each parse, so the results of an earlier call are dropped.
		payItems = new ArrayList();
		try {
			XmlPullParser xmlpullparser = Xml.newPullParser();
			xmlpullparser.setInput(stringreader);
			for (int eventType = xmlpullparser.getEventType(); eventType != 1; eventType = xmlpullparser
					.next()) {
				String s = xmlpullparser.getName();
				switch (eventType) {
				case 2:
					if ("response".equalsIgnoreCase(s)) {
						String s1 = xmlpullparser.getAttributeValue("", "error");
						if (s1 != null)
							resultCode = Integer.parseInt(s1);
						resultDescription = xmlpullparser.getAttributeValue("",
								"description");
					} else if ("payitem".equalsIgnoreCase(s)) {
						// Pay item data is mapped onto AddressInfo as id to name, period to
						// province, unit to city and pay to district. An absent attribute is
						// stored as null.
						currentPayItem = new AddressInfo();
						currentPayItem.setName(xmlpullparser.getAttributeValue("", "id"));
						currentPayItem.setProvince(xmlpullparser.getAttributeValue("", "period"));
						currentPayItem.setCity(xmlpullparser.getAttributeValue("", "unit"));
						currentPayItem.setDistrict(xmlpullparser.getAttributeValue("", "pay"));
						payItems.add(currentPayItem);
					} else {
						"exchange".equalsIgnoreCase(s);
					}
					break;
				}
			}
		} catch (XmlPullParserException e) {
			// Records read before a parse error stay in the list, and -102 marks the failure.
			resultCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			resultCode = -102;
			e.printStackTrace();
		}
	}

	/**
	 * Returns the live list: null before the first parse, and empty when the reply lists no
	 * payitem.
	 */
	public final List getPayItems() {
		return payItems;
	}

	@Override
	public final void run() {
		execute();
	}
}
