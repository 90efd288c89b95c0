/*
 * Runs a friend search against the portal service and turns the XML reply into one page of VCard
 * results. The constructor fixes command 0202 and the account-based appId, buildQuery adds the
 * search text and page number, and parseResponse fills pageInfo and vcards. Callers read those
 * through the getters after run has passed control to the inherited execute.
 */
package alvoVan.max.task;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.app.sns.VCard;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.BaseRequest;
import alvoVan.max.services.model.PageInfo;

/**
 * 找朋友 (手机号、昵称、条件): cd 0202, pc=query ("k:v|k:v" 或关键字), pg=page, ps=10.
 * 返回 &lt;list/&gt; 与 &lt;vcard accountid nickname photourl city role status/&gt;.
 * paramKey 是调用方保存查询条件所用的键, 不随请求发送
 */
public final class FriendSearchTask extends BaseRequest {
	private final String query;
	private final String page;
	private PageInfo pageInfo;
	/**
	 * Raw list of VCard objects, replaced by a new list on each parseResponse.
	 */
	private List vcards;

	public FriendSearchTask(Handler handler, int what, String query, String page, String paramKey) {
		this.handler = handler;
		this.query = query;
		this.page = page;
		this.commandCode = "0202";
		this.sourceId = 21;
		this.requestType = what;
		this.appId = encodeParam(AppConfig.getAccount() + "," + AppConfig.getPassword());
		this.url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected void buildQuery() {
		// The page number is appended as given, while the query goes through encodeParam; the page
		// size is always 10.
		this.queryString = "cd=" + commandCode + "&si=" + sourceId + "&vi=" + AppConfig.getVersion() + "&vc="
				+ AppConfig.getSystemKey() + "&ap=" + appId + "&pc=" + encodeParam(query) + "&pg=" + page + "&ps=10";
	}

	@Override
	protected void parseResponse() {
		parseResponseError();
		// The list is created before parsing starts, so after a parse failure getVcards returns
		// the cards read up to that point rather than null.
		vcards = new ArrayList();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
				if (e != XmlPullParser.START_TAG) {
					continue;
				}
				if ("list".equals(parser.getName())) {
					// pageInfo stays null when the reply has no list element.
					pageInfo = ContentLoadTask.pageInfo(parser);
				} else if ("vcard".equals(parser.getName())) {
					VCard vcard = new VCard();
					vcard.accountId = parser.getAttributeValue("", "accountid");
					vcard.nickname = parser.getAttributeValue("", "nickname");
					vcard.photoUrl = parser.getAttributeValue("", "photourl");
					vcard.city = parser.getAttributeValue("", "city");
					vcard.role = parser.getAttributeValue("", "role");
					// Only the exact value "1" counts as online; a missing attribute or any other
					// value gives 0.
					vcard.status = "1".equals(parser.getAttributeValue("", "status")) ? 1 : 0;
					vcards.add(vcard);
				}
			}
		} catch (Exception e) {
			// -102 marks a reply that could not be parsed.
			resultCode = -102;
			e.printStackTrace();
		}
	}

	public String getQuery() {
		return query;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public List getVcards() {
		return vcards;
	}

	public void run() {
		execute();
	}
}
