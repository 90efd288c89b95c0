/*
 * Requests the gift catalog from the fixed portal address and turns the XML reply into two lists:
 * class entries as StringQuad and gift entries as SettingsBean. The constructor picks one of two
 * encrypted parameter strings: with isGetItem false it asks for type 1 with id 0, and with
 * isGetItem true it asks for type 2 with the given classId. buildQuery joins the preset fields
 * into queryString, parseResponse fills resultCode, resultDescription and the lists from
 * responseBody, and run hands control to execute.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.util.encode.Codec;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class GiftCatalogTask extends BaseRequest {
	/**
	 * Page number and size are sent as fixed text, so one call asks for page 1 with up to 1000
	 * entries; nothing in this class changes them.
	 */
	private String pageNo ="1";
	private String pageSize ="1000";
	private String paramCode;

	/**
	 * Both lists are created at the first matching tag and nothing here clears them, so each stays
	 * null when the reply has no such tag.
	 */
	private ArrayList classes;
	private ArrayList gifts;
	public GiftCatalogTask(Handler handler,boolean isGetItem,String classId) {

		this.handler = handler;

		commandCode = "1302";

		sourceId = 21;
		// Account and password are joined with a comma, then passed through Codec.encrypt and
		// Codec.encode to form the ap value.
		appId = Codec.encode(Codec.encrypt(AppConfig.getAccount() + "," + AppConfig.getPassword()));

		requestType = 5904;

		if (isGetItem) {
			paramCode = Codec.encode(Codec.encrypt("type:2|id:" + classId));
		} else {
			paramCode = Codec.encode(Codec.encrypt("type:1|id:0"));

		}

		url = "http://service.example/portal/android20.do?";
	}
	
	@Override
	protected final void buildQuery() {
		StringBuilder sb = new StringBuilder();
		sb.append("si=")
				.append(sourceId)
				.append("&")
				.append("cd=")
				.append(commandCode)
				.append("&")
				.append("ap=")
				.append(appId)
				.append("&")
				.append("pc=")
				.append(paramCode)
				.append("&")
				.append("pg=")
				.append(pageNo)
				.append("&")
				.append("ps=")
				.append(pageSize);

		queryString = sb.toString();
	}
	
	@Override
	protected final void parseResponse() {
		StringReader sr = new StringReader(responseBody);
		XmlPullParser xpp = Xml.newPullParser();
		int eventType;
		StringQuad sq = null;
		SettingsBean sb = null;
		try {
			xpp.setInput(sr);
			eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String tag = xpp.getName();
					// Only the response tag is matched regardless of case; class and gift must
					// match exactly.
					if (tag.equalsIgnoreCase("response")) {
						String tmp = xpp.getAttributeValue("", "error");
						if (tmp != null) {
							resultCode = Integer.parseInt(tmp);
						}
						resultDescription = xpp.getAttributeValue("","description");

					} else if (tag.equals("class")){

							if (classes == null) {
								classes = new ArrayList();
							}
							sq=new StringQuad();
							sq.first=xpp.getAttributeValue("", "id")==null?"":xpp.getAttributeValue("", "id");
							sq.second=xpp.getAttributeValue("", "name")==null?"":xpp.getAttributeValue("", "name");
							sq.third=xpp.getAttributeValue("", "imageurl")==null?"":xpp.getAttributeValue("", "imageurl");
							// Unlike the other three attributes, a missing giftclass defaults to
							// "1" rather than "".
							sq.fourth=xpp.getAttributeValue("", "giftclass")==null?"1":xpp.getAttributeValue("", "giftclass");
							classes.add(sq);

						
					}else if(tag.equals("gift")){
						if (gifts == null) {
							gifts = new ArrayList();
						}
						sb=new SettingsBean();
						// Gift attributes map by position: id to key, url to label, type to
						// detail, price to link, giftname to coinAmount, pricetype to beanAmount;
						// a missing one becomes "".
						sb.key=xpp.getAttributeValue("", "id")==null?"":xpp.getAttributeValue("", "id");
						sb.label=xpp.getAttributeValue("", "url")==null?"":xpp.getAttributeValue("", "url");
						sb.detail=xpp.getAttributeValue("", "type")==null?"":xpp.getAttributeValue("", "type");
						sb.link=xpp.getAttributeValue("", "price")==null?"":xpp.getAttributeValue("", "price");
						sb.coinAmount=xpp.getAttributeValue("", "giftname")==null?"":xpp.getAttributeValue("", "giftname");
						sb.beanAmount=xpp.getAttributeValue("", "pricetype")==null?"":xpp.getAttributeValue("", "pricetype");

						
						gifts.add(sb);
					}

					break;
				default:
					break;
				}
				eventType = xpp.next();
			}
		} catch (XmlPullParserException e) {
			// Only parser and read failures map to -102; a missing error attribute leaves
			// resultCode as it was.
			resultCode=-102;
			e.printStackTrace();
		} catch (IOException e) {
			resultCode=-102;
			e.printStackTrace();
		}
	
	}
	
	public final ArrayList getGifts() {
		return gifts;
	}

	public final ArrayList getClasses() {
		return classes;
	}

	@Override
	public final void run() {
		execute();

	}

}
