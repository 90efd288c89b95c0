/*
 * Requests a page of nearby users and parses each vcard element into a VCard. The constructor
 * fixes the command, source and request type, encrypts the account and user level into ap, and
 * takes the page index. buildQuery sends that index with a fixed page size of ten. parseResponse
 * records the response error and description and appends every vcard to vcardList. getVcardList
 * returns that list, which is null until a document has been parsed, and run delegates to the
 * inherited execute.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.app.sns.VCard;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.util.encode.Codec;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class NearbyUsersRequest extends BaseRequest {

	/**
	 * The default of 1 is always replaced by the constructor's index argument.
	 */
	private int pageIndex = 1;
	/**
	 * Never changed in this class, so every request asks for ten entries per page.
	 */
	private int pageSize = 10;

	private List vcardList;

	public NearbyUsersRequest(Handler handler, int index) {
		super.handler = handler;
		super.commandCode = "1504";
		super.sourceId = 21;
		super.appId = Codec.encode(Codec.encrypt(AppConfig.getAccount() + ","
				+ AppConfig.getUserLevel()));

		this.pageIndex = index;
		super.requestType = 8464;
		super.url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected final void buildQuery() {
		StringBuilder builder = new StringBuilder();

		builder.append("cd=").append(super.commandCode);
		builder.append("&si=").append(super.sourceId);
		builder.append("&ap=").append(super.appId);
		builder.append("&pg=").append(this.pageIndex);
		builder.append("&ps=").append(this.pageSize);

		super.queryString = builder.toString();
	}

	@Override
	protected final void parseResponse() {

		// The reader and parser are created outside the try, so a null responseBody throws from
		// the StringReader constructor rather than setting resultCode.
		StringReader reader = new StringReader(super.responseBody);
		XmlPullParser xmlParser = Xml.newPullParser();

		try {
			xmlParser.setInput(reader);
			int eventType = xmlParser.getEventType();
			VCard vcard = null;

			// END_DOCUMENT ends the loop through its condition, so the switch never sees that
			// event.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:

					// Replacing the list at document start discards results from any earlier
					// parse.
					this.vcardList = new ArrayList();
					break;

				case XmlPullParser.START_TAG:
					String name = xmlParser.getName();

					// The response match ignores case, while the vcard match below is
					// case-sensitive.
					if (name.equalsIgnoreCase("response")) {
						String value = xmlParser.getAttributeValue("", "error");

						if (value != null) {
							super.resultCode = Integer.parseInt(value);
						}

						value = xmlParser.getAttributeValue("", "description");
						super.resultDescription = value;
					}
					else if (name.equals("vcard")) {

						vcard = new VCard();
						String value = xmlParser.getAttributeValue("",
								"accountid");

						// Each missing string attribute becomes "" so consumers never see null
						// fields, and a missing status becomes 0; a non-numeric status throws
						// NumberFormatException, which the catch blocks do not cover.
						vcard.accountId = (value == null ? "" : xmlParser
								.getAttributeValue("", "accountid"));
						vcard.nickname = (xmlParser
								.getAttributeValue("", "nickname") == null ? ""
								: xmlParser.getAttributeValue("", "nickname"));
						vcard.role = (xmlParser.getAttributeValue("", "role") == null ? ""
								: xmlParser.getAttributeValue("", "role"));
						vcard.birthday = (xmlParser.getAttributeValue("",
								"birthday") == null ? "" : xmlParser
								.getAttributeValue("", "birthday"));
						vcard.city = (xmlParser.getAttributeValue("", "city") == null ? ""
								: xmlParser.getAttributeValue("", "city"));
						vcard.photoUrl = (xmlParser.getAttributeValue("",
								"photourl") == null ? "" : xmlParser
								.getAttributeValue("", "photourl"));
						vcard.status = (xmlParser.getAttributeValue("",
								"status") == null ? 0 : Integer
								.parseInt(xmlParser.getAttributeValue("",
										"status")));
						vcard.interRole = (xmlParser.getAttributeValue("",
								"interrole") == null ? "" : xmlParser
								.getAttributeValue("", "interrole"));
						vcard.interBeginAge = (xmlParser.getAttributeValue("",
								"interbage") == null ? "" : xmlParser
								.getAttributeValue("", "interbage"));
						vcard.interEndAge = (xmlParser.getAttributeValue("",
								"intereage") == null ? "" : xmlParser
								.getAttributeValue("", "intereage"));
						vcard.interEvent = (xmlParser.getAttributeValue("",
								"interevent") == null ? "" : xmlParser
								.getAttributeValue("", "interevent"));
						vcard.distance = (xmlParser.getAttributeValue("",
								"distance") == null ? "" : xmlParser
								.getAttributeValue("", "distance"));

						// Cards are appended in document order; end tags need no work because all
						// data comes from attributes.
						this.vcardList.add(vcard);

					} else if (name.equals("info")) {

					}
					break;

				case XmlPullParser.END_TAG:
					break;

				}
				eventType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			// Parser and read failures set resultCode to -102 and leave any cards parsed so far in
			// the list.
			super.resultCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			super.resultCode = -102;
			e.printStackTrace();
		}

	}

	@Override
	public final void run() {
		execute();
	}

	public final List getVcardList() {
		return vcardList;
	}

}
