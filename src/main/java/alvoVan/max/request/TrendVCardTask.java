/*
 * Fetches the first page of up to ten VCard entries for one trend id and parses them into a list.
 * Unlike the other tasks, the constructor calls buildQuery itself, so queryString is ready as soon
 * as the object exists. parseResponse rebuilds vcards from the reply, and getVcards hands the list
 * out after run has called execute.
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


public final class TrendVCardTask extends BaseRequest {

	private String trendId;

	private String pageNo;

	private String pageSize;

	private List vcards;


	public TrendVCardTask(Handler handler, String trendId) {
		this.handler = handler;

		commandCode = "1204";

		sourceId = 21;
		// The id is prefixed with trendid: and then passed through Codec.encrypt and Codec.encode,
		// so pc carries only the encoded form.
		this.trendId = Codec.encode(Codec.encrypt("trendid:" + trendId));
		pageSize = "10";
		pageNo = "1";
		requestType = 6416;
		// Account and password are joined with a comma and encrypted the same way for ap.
		appId = Codec.encode(Codec.encrypt(AppConfig.getAccount() + "," + AppConfig.getPassword()));
		url = "http://service.example/portal/android20.do?";

		// This must come after every field it reads is assigned; if it were moved above them,
		// queryString would hold null for those values.
		buildQuery();
	}

	@Override
	protected final void buildQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("cd=").append(commandCode).append("&si=").append(sourceId)
				.append("&ap=").append(appId).append("&pc=").append(trendId)
				.append("&pg=").append(pageNo).append("&ps=").append(pageSize);
		queryString = sb.toString();
	}

	@Override
	protected final void parseResponse() {
		StringReader sr = new StringReader(responseBody);
		XmlPullParser xpp;
		try {
			xpp = Xml.newPullParser();
			xpp.setInput(sr);
			VCard vc = null;
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// vcards is replaced at the document start, so results do not carry over
					// between parses and the list is non-null once parsing begins.
					vcards = new ArrayList();
					break;
				case XmlPullParser.START_TAG:
					String tag = xpp.getName();
					if ("response".equalsIgnoreCase(tag)) {
						String tmp = xpp.getAttributeValue("", "error");
						if (tmp != null) {
							resultCode = java.lang.Integer.parseInt(tmp);
						}
						resultDescription = xpp
								.getAttributeValue("", "description");
					}

					else if ("vcard".equalsIgnoreCase(xpp.getName())) {
						vc = new VCard();
						// Each missing string attribute becomes ""; birthday is read from birday
						// and city from locality in this reply.
						vc.accountId = xpp.getAttributeValue("", "accountid") == null ? ""
								: xpp.getAttributeValue("", "accountid");
						vc.nickname = xpp.getAttributeValue("", "nickname") == null ? ""
								: xpp.getAttributeValue("", "nickname");
						vc.role = xpp.getAttributeValue("", "role") == null ? ""
								: xpp.getAttributeValue("", "role");
						vc.birthday = xpp.getAttributeValue("", "birday") == null ? ""
								: xpp.getAttributeValue("", "birday");
						vc.city = xpp.getAttributeValue("", "locality") == null ? ""
								: xpp.getAttributeValue("", "locality");
						vc.photoUrl = xpp.getAttributeValue("", "photourl") == null ? ""
								: xpp.getAttributeValue("", "photourl");
						// A missing status becomes 0; a present but non-numeric value makes
						// parseInt throw NumberFormatException, which the catch blocks below do
						// not cover.
						vc.status = xpp.getAttributeValue("", "status") == null ? 0
								: java.lang.Integer.parseInt(xpp
										.getAttributeValue("", "status"));
						vc.interRole = xpp.getAttributeValue("", "interrole") == null ? ""
								: xpp.getAttributeValue("", "interrole");
						vc.interBeginAge = xpp.getAttributeValue("", "interbage") == null ? ""
								: xpp.getAttributeValue("", "interbage");
						vc.interEndAge = xpp.getAttributeValue("", "intereage") == null ? ""
								: xpp.getAttributeValue("", "intereage");
						vc.interEvent = xpp.getAttributeValue("", "interevent") == null ? ""
								: xpp.getAttributeValue("", "interevent");
						vc.distance = xpp.getAttributeValue("", "distance") == null ? ""
								: xpp.getAttributeValue("", "distance");
						vcards.add(vc);
					}

					break;
				default:
					break;
				}
				eventType = xpp.next();
			}
		} catch (XmlPullParserException e) {
			// A malformed or unreadable reply sets resultCode to -102 and keeps whatever vcards
			// held when the failure occurred.
			resultCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			resultCode = -102;
			e.printStackTrace();
		}
	}

	public final List getVcards() {
		return vcards;
	}

	@Override
	public final void run() {
		execute();
	}

}
