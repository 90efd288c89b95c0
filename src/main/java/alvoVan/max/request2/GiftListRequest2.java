/*
 * Builds a paged gift-list query for one account and turns the XML reply into a list of GiftBean
 * objects. Each constructor stores the paging values and the encoded pc and ap values in fields.
 * buildQuery joins those fields with the inherited command and source fields into queryString.
 * parseResponse walks the inherited responseBody with a pull parser, setting resultCode and
 * resultDescription from the response element and adding one bean per gift element. getGifts then
 * returns that list.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.data.GiftBean;
import alvoVan.max.util.encode.Codec;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.BaseRequest;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class GiftListRequest2 extends BaseRequest {
	/**
	 * Raw list of GiftBean objects, created when the parser reports the start of the document; it
	 * stays null until parseResponse runs.
	 */
	private List gifts;
	private String pageSize;
	private String pageNumber;
	private String pcCode;

	/**
	 * s is placed after "accountid:", s1 is the page size and s2 the page number. The ct part of
	 * the pc text is fixed to 0, so for s "42" the text given to Codec.encrypt is
	 * "accountid:42|ct:0".
	 */
	public GiftListRequest2(Handler handler1, String s, String s1, String s2) {
		handler = handler1;
		commandCode = "1301";
		sourceId = 21;
		requestType = 5200;
		pageSize = s1;
		pageNumber = s2;
		pcCode = Codec.encode(Codec.encrypt((new StringBuilder()).append("accountid:").append(s).append("|ct:0")
				.toString()));
		// The ap text is the stored account and password joined by a comma, passed through
		// Codec.encrypt and then Codec.encode.
		appId = Codec.encode(Codec.encrypt((new StringBuilder())
				.append(AppConfig.getAccount()).append(",")
				.append(AppConfig.getPassword()).toString()));
		url = "http://service.sns-host.example/portal/android20.do?";
	}

	/**
	 * Works like the four-argument form except that s3 supplies the ct value, so s3 "1" gives
	 * "accountid:42|ct:1".
	 */
	public GiftListRequest2(Handler handler1, String s, String s1, String s2, String s3) {
		handler = handler1;
		commandCode = "1301";
		sourceId = 21;
		requestType = 5200;
		pageSize = s1;
		pageNumber = s2;
		pcCode = Codec.encode(Codec.encrypt((new StringBuilder()).append("accountid:").append(s).append("|ct:")
				.append(s3).toString()));
		appId = Codec.encode(Codec.encrypt((new StringBuilder())
				.append(AppConfig.getAccount()).append(",")
				.append(AppConfig.getPassword()).toString()));
		url = "http://service.sns-host.example/portal/android20.do?";
	}

	@Override
	protected final void buildQuery() {
		// The parameter order is cd, si, ap, pc, ps, pg, for example
		// "cd=1301&si=21&ap=<ap>&pc=<pc>&ps=20&pg=1" for page 1 with a page size of 20. The values
		// are appended as stored, with no further escaping here.
		StringBuilder stringbuilder = new StringBuilder();
		stringbuilder.append((new StringBuilder()).append("cd=").append(
				commandCode).toString()).append("&").append(
				(new StringBuilder()).append("si=").append(sourceId)
						.toString()).append("&").append(
				(new StringBuilder()).append("ap=").append(appId).toString())
				.append("&").append(
						(new StringBuilder()).append("pc=").append(pcCode)
								.toString()).append("&").append(
						(new StringBuilder()).append("ps=").append(pageSize)
								.toString()).append("&").append(
						(new StringBuilder()).append("pg=").append(pageNumber)
								.toString());
		queryString = stringbuilder.toString();
	}

	@Override
	protected final void parseResponse() {
		StringReader stringreader;
		stringreader = new StringReader(responseBody);
		XmlPullParser xmlpullparser = Xml.newPullParser();
		try {
			xmlpullparser.setInput(stringreader);
			// The event codes follow XmlPullParser: 0 is START_DOCUMENT, 1 is END_DOCUMENT and 2
			// is START_TAG. The loop ends at the end of the document.
			int i = xmlpullparser.getEventType();
			while (i != 1) {
				switch (i) {
				case 0:
					// A fresh list is made on each parse, so a repeated parse does not append to
					// earlier results.
					gifts = new ArrayList();
					break;
				case 2:
					String s2 = xmlpullparser.getName();
					if (s2.equalsIgnoreCase("response")) {
						String s3 = xmlpullparser.getAttributeValue("", "error");
						// The error attribute is optional; when it is absent, resultCode keeps its
						// earlier value.
						if (s3 != null)
							resultCode = Integer.parseInt(s3);
						resultDescription = xmlpullparser.getAttributeValue("",
								"description");
					} else if (s2.equalsIgnoreCase("gift")) {
						GiftBean giftbean = new GiftBean();
						// Any of these nine attributes that is missing becomes an empty string, so
						// callers can read these fields without null checks.
						giftbean.id = xmlpullparser.getAttributeValue("", "id") != null ? xmlpullparser
								.getAttributeValue("", "id") : "";
						giftbean.count = xmlpullparser.getAttributeValue("",
								"count") != null ? xmlpullparser
								.getAttributeValue("", "count") : "";
						giftbean.url = xmlpullparser.getAttributeValue("",
								"url") != null ? xmlpullparser
								.getAttributeValue("", "url") : "";
						giftbean.bigUrl = xmlpullparser.getAttributeValue("",
								"burl") != null ? xmlpullparser
								.getAttributeValue("", "burl") : "";
						giftbean.type = xmlpullparser.getAttributeValue("",
								"type") != null ? xmlpullparser
								.getAttributeValue("", "type") : "";
						giftbean.price = xmlpullparser.getAttributeValue("",
								"price") != null ? xmlpullparser
								.getAttributeValue("", "price") : "";
						giftbean.giftClass = xmlpullparser.getAttributeValue(
								"", "giftclass") != null ? xmlpullparser
								.getAttributeValue("", "giftclass") : "";
						giftbean.name = xmlpullparser.getAttributeValue("",
								"name") != null ? xmlpullparser
								.getAttributeValue("", "name") : "";
						giftbean.discountPrice = xmlpullparser
								.getAttributeValue("", "discountprice") != null ? xmlpullparser
								.getAttributeValue("", "discountprice")
								: "";
						// These three are copied exactly as the parser returns them, so each is
						// null when the gift element lacks that attribute.
						giftbean.exchangeable = xmlpullparser.getAttributeValue("", "exchangeable");
						giftbean.maxCount = xmlpullparser.getAttributeValue("", "maxcount");
						giftbean.countLabel = xmlpullparser.getAttributeValue("", "countlabel");
						gifts.add(giftbean);
					}
					break;
				}
				int j = xmlpullparser.next();
				i = j;
			}
		} catch (XmlPullParserException xmlpullparserexception) {
			xmlpullparserexception.printStackTrace();
			// Gifts read before the parse error stay in the list, and resultCode -102 marks the
			// failure.
			resultCode = -102;
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
			resultCode = -102;
		}
	}

	/**
	 * Returns the list itself, not a copy.
	 */
	public final List getGifts() {
		return gifts;
	}

	/**
	 * Only delegates to the inherited execute, so the request runs on whichever thread calls run.
	 */
	@Override
	public final void run() {
		execute();
	}
}
