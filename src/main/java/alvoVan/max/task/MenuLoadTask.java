/*
 * Fetches the menu of entries under a channel and exposes them with paging information. buildQuery
 * packs the page key and channel id into one pc value. parseResponse hands the body to the static
 * parse, which builds a Reply holding a PageInfo and an EntryItem list; only a successful parse
 * updates the fields that getPageInfo and getList read.
 */
package alvoVan.max.task;

import android.os.Handler;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import alvoVan.max.data.content.model.EntryItem;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.BaseRequest;
import alvoVan.max.services.model.PageInfo;

/**
 * 频道下的菜单 (类型 "11" 的入口): cd 2302, pc=key:URL|params:CHANNELID; 返回同 ChannelPageTask
 */
public class MenuLoadTask extends BaseRequest {
	private final String channelId;
	private final String pageKey;
	private PageInfo pageInfo;
	private List list;

	public MenuLoadTask(Handler handler, String channelId, String pageKey, int what) {
		this.handler = handler;
		this.channelId = channelId;
		this.pageKey = pageKey;
		this.commandCode = "2302";
		this.sourceId = 21;
		this.requestType = what;
		this.appId = encodeParam(AppConfig.getAccount() + "," + AppConfig.getPassword());
		this.url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected void buildQuery() {
		// For pageKey "URL" and channelId "1001", the pc value before encoding is
		// "key:URL|params:1001".
		this.queryString = "cd=" + commandCode + "&si=" + sourceId + "&vi=" + AppConfig.getVersion() + "&vc="
				+ AppConfig.getSystemKey() + "&ap=" + appId + "&pc=" + encodeParam("key:" + pageKey + "|params:" + channelId);
	}

	@Override
	protected void parseResponse() {
		parseResponseError();
		Reply reply = parse(responseBody);
		// A broken reply leaves pageInfo and list as they were, which is null before the first
		// successful parse.
		if (reply == null) {
			resultCode = -102;
		} else {
			pageInfo = reply.pageInfo;
			list = reply.entries;
		}
	}

	/**
	 * Carries both results out of the static parser; entries starts empty, so a returned Reply
	 * never has a null list.
	 */
	static final class Reply {
		PageInfo pageInfo;
		List entries = new ArrayList();
	}

	/** &lt;list totalPage curPage totalNum curNum/&gt; and &lt;entry id name type url/&gt;; null when the XML is broken. */
	static Reply parse(String xml) {
		Reply reply = new Reply();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
				if (e != XmlPullParser.START_TAG) {
					continue;
				}
				if ("list".equals(parser.getName())) {
					// pageInfo stays null when no list element appears.
					reply.pageInfo = ContentLoadTask.pageInfo(parser);
				} else if ("entry".equals(parser.getName())) {
					EntryItem item = new EntryItem();
					item.id = parser.getAttributeValue("", "id");
					item.name = parser.getAttributeValue("", "name");
					item.type = parser.getAttributeValue("", "type");
					item.url = parser.getAttributeValue("", "url");
					reply.entries.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception discards everything read so far, unlike FriendSearchTask, which keeps
			// partial results.
			return null;
		}
		return reply;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public List getList() {
		return list;
	}

	public void run() {
		execute();
	}
}
