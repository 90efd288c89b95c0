/*
 * Searches user profile cards by keyword, one page at a time, and parses the XML reply into VCard
 * objects plus paging information. The constructor parses the page index and stores the keyword as
 * given, and buildQuery encrypts the keyword while assembling the query. parseResponse fills
 * vcards and pageInfo from responseBody. vcards is null until parsing starts, and pageInfo stays
 * null if the reply has no list element.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.app.sns.VCard;

import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.util.encode.Codec;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.services.model.PageInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

	public final class VcardListRequest extends BaseRequest {

	private List vcards;
	private PageInfo pageInfo;
	private int page = 1;

	private int pageSize = 10;
	/**
	 * Stored unencrypted; buildQuery encrypts and encodes it each time it runs.
	 */
	private String keyword;

	
	public VcardListRequest(Handler handler, String searchKeyword,String pageIndex) {
		this.handler = handler;
		this.appId = Codec.encode(Codec.encrypt(AccountSession.getDefaultCredentials()));
		this.sourceId = 21;
		this.commandCode = "0202";
		this.keyword =searchKeyword;
		// The page index arrives as text, so "3" becomes page 3. A non-numeric string throws
		// NumberFormatException from the constructor.
		this.page = Integer.parseInt(pageIndex);		
		this.requestType = 8480;
		this.url = "http://service.portal.example/portal/android20.do?";
		this.url +="/portal/android20.do?";
		this.url ="http://service.portal.example/portal/android20.do?";
	}

	@Override
	protected void buildQuery() {
		// With keyword k and page 3 the query reads
		// cd=0202&si=21&vi=<version>&ap=<appId>&pc=<encoded k>&pn=<phone>&pg=3&ps=10.
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("cd=").append(commandCode).append("&");
		sBuilder.append("si=").append(sourceId).append("&");
		sBuilder.append("vi=").append(AppConfig.getVersion()).append("&");
		sBuilder.append("ap=").append(appId).append("&");
		sBuilder.append("pc=").append(Codec.encode((Codec.encrypt(keyword)))).append("&");
		sBuilder.append("pn=").append(AppConfig.getPhone()).append("&");
		sBuilder.append("pg=").append(page).append("&");
		sBuilder.append("ps=").append(pageSize);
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
				case XmlPullParser.START_DOCUMENT:
					vcards = new ArrayList();
					break;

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

					} else if ("list".equalsIgnoreCase(parser.getName())) {
						// A new PageInfo replaces any earlier one, so if there are several list
						// elements only the last one counts.
						pageInfo = new PageInfo();
						String totalPage = parser.getAttributeValue("",
								"totalPage");
						if (totalPage != null && !"".equals(totalPage)) {
							int totalPage1 = Integer.parseInt(totalPage);
							pageInfo.setTotalPage(totalPage1);
						}
						String curPage = parser
								.getAttributeValue("", "curPage");
						if (curPage != null && !"".equals(curPage)) {
							int curPage1 = Integer.parseInt(curPage);
							pageInfo.setCurPage(curPage1);
						}
						String totalNum = parser.getAttributeValue("",
								"totalNum");
						if (totalNum != null && !"".equals(totalNum)) {
							int totalNum1 = Integer.parseInt(totalNum);
							pageInfo.setTotalNum(totalNum1);
						}
						String curNum = parser.getAttributeValue("", "curNum");
						if (curNum != null && !"".equals(curNum)) {
							int curNum1 = Integer.parseInt(curNum);
							pageInfo.setCurNum(curNum1);
						}

					} else if ("vcard".equalsIgnoreCase(parser.getName())) {
						VCard vcard = new VCard();
						// Every card attribute except status defaults to an empty string when
						// missing, so these fields are never null after parsing.
						vcard.accountId = parser.getAttributeValue("", "accountid") == null ? ""
								: parser.getAttributeValue("", "accountid");
						vcard.nickname = parser.getAttributeValue("", "nickname") == null ? ""
								: parser.getAttributeValue("", "nickname");
						vcard.role = parser.getAttributeValue("", "role") == null ? ""
								: parser.getAttributeValue("", "role");
						vcard.birthday = parser.getAttributeValue("", "birthday") == null ? ""
								: parser.getAttributeValue("", "birthday");
						vcard.city = parser.getAttributeValue("", "city") == null ? ""
								: parser.getAttributeValue("", "city");
						vcard.photoUrl = parser.getAttributeValue("", "photourl") == null ? ""
								: parser.getAttributeValue("", "photourl");
						// status is the only numeric card field. Absent gives 0, "2" gives 2, and
						// a non-numeric value throws NumberFormatException.
						vcard.status = parser.getAttributeValue("", "status") == null ? 0
								: Integer.parseInt(parser.getAttributeValue("",
										"status"));
						vcard.interRole = parser.getAttributeValue("", "interrole") == null ? ""
								: parser.getAttributeValue("", "interrole");
						vcard.interBeginAge = parser.getAttributeValue("", "interbage") == null ? ""
								: parser.getAttributeValue("", "interbage");
						vcard.interEndAge = parser.getAttributeValue("", "intereage") == null ? ""
								: parser.getAttributeValue("", "intereage");
						vcard.interEvent = parser.getAttributeValue("", "interevent") == null ? ""
								: parser.getAttributeValue("", "interevent");
						vcard.distance = parser.getAttributeValue("", "distance") == null ? ""
								: parser.getAttributeValue("", "distance");
						// Cards are added in document order, and the list keeps any cards parsed
						// before a later error.
						vcards.add(vcard);
					}
					break;
				}
				type = parser.next();
			}
		} catch (XmlPullParserException e) {
			// XML or read failures set resultCode to -102.
			resultCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			resultCode = -102;
			e.printStackTrace();
		}
	}

	public List getVcards() {
		return vcards;
	}


	@Override
	public void run() {
		execute();
	}

}
