/*
 * Loads a page of a channel's content or its comments, or posts a comment, and parses the reply
 * into lists. The constructor fills the BaseRequest fields, and buildQuery puts the page number in
 * the query and the packed parameters in the post body. parseResponse walks every start tag,
 * dispatching by name into page info, content items, the image, related entries and comments. The
 * lists are rebuilt on each parse and stay null before it.
 */
package alvoVan.max.task;

import android.os.Handler;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import alvoVan.max.data.content.model.CommentItem;
import alvoVan.max.data.content.model.ContentItem;
import alvoVan.max.data.content.model.EntryItem;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.http.data.model.PicImage;
import alvoVan.max.request.BaseRequest;
import alvoVan.max.services.model.PageInfo;

/**
 * 频道内容: cd 2303, pc=type:T|act:A|id:ID|text:TEXT|key:KEY, pg=PAGE.
 * act 0001 读一页内容 (&lt;item id name fileurl filename title date time&gt;正文&lt;/item&gt;, &lt;image url/&gt;,
 * &lt;related id name/&gt;), 0002 读评论, 0003 发表评论 (都返回一页 &lt;comment account nickname content time/&gt;)
 */
public final class ContentLoadTask extends BaseRequest {
	private final String type;
	private final String action;
	private final String text;
	private final String id;
	private final String page;
	private final String key;
	private PageInfo pageInfo;
	private List items;
	private PicImage images;
	private List related;
	private List comments;

	public ContentLoadTask(Handler handler, String type, String action, String text, String id, String page,
			String key, int what) {
		this.handler = handler;
		this.type = type;
		this.action = action;
		this.text = text;
		this.id = id;
		this.page = page;
		this.key = key;
		this.commandCode = "2303";
		this.sourceId = 21;
		this.requestType = what;
		this.appId = encodeParam(AppConfig.getAccount() + "," + AppConfig.getPassword());
		this.url = "http://service.example/portal/android20.do?";
		this.isPost = true;
	}

	@Override
	protected void buildQuery() {
		this.queryString = "cd=" + commandCode + "&si=" + sourceId + "&vi=" + AppConfig.getVersion() + "&vc="
				+ AppConfig.getSystemKey() + "&ap=" + appId + "&pg=" + page;
		// The fields are packed in the order type, act, id, key, text; for example, type 1, act
		// 0003, id 42, key news and text hi give type:1|act:0003|id:42|key:news|text:hi.
		this.postBody = "pc=" + encodeParam("type:" + type + "|act:" + action + "|id:" + id + "|key:" + key + "|text:" + text);
	}

	/**
	 * Reads the four paging attributes of the current tag; each missing or non-numeric one becomes
	 * 0.
	 */
	static PageInfo pageInfo(XmlPullParser parser) {
		PageInfo info = new PageInfo();
		info.setTotalPage(number(parser.getAttributeValue("", "totalPage")));
		info.setCurPage(number(parser.getAttributeValue("", "curPage")));
		info.setTotalNum(number(parser.getAttributeValue("", "totalNum")));
		info.setCurNum(number(parser.getAttributeValue("", "curNum")));
		return info;
	}

	private static int number(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
	}

	private static String value(XmlPullParser parser, String name) {
		String v = parser.getAttributeValue("", name);
		// Missing attributes become empty strings, so the item fields read through here are never
		// null.
		return v == null ? "" : v;
	}

	@Override
	protected void parseResponse() {
		parseResponseError();
		items = new ArrayList();
		related = new ArrayList();
		comments = new ArrayList();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
				if (e != XmlPullParser.START_TAG) {
					continue;
				}
				String tag = parser.getName();
				if ("list".equals(tag)) {
					// If the reply holds several list tags, the last one wins.
					pageInfo = pageInfo(parser);
				} else if ("item".equals(tag)) {
					ContentItem item = new ContentItem();
					item.id = value(parser, "id");
					item.name = value(parser, "name");
					item.fileUrl = value(parser, "fileurl");
					item.fileName = value(parser, "filename");
					// A header exists only when title is present; its date and time may still be
					// null.
					if (parser.getAttributeValue("", "title") != null) {
						item.header = new ContentItem.Header();
						item.header.title = parser.getAttributeValue("", "title");
						item.header.date = parser.getAttributeValue("", "date");
						item.header.time = parser.getAttributeValue("", "time");
					}
					// nextText consumes the item's text up to its end tag. An element inside item
					// makes it throw, which ends the parse with -102.
					item.setText(parser.nextText());
					items.add(item);
				} else if ("image".equals(tag)) {
					// Only the last image tag is kept.
					images = new PicImage();
					images.imgUrl = value(parser, "url");
				} else if ("related".equals(tag)) {
					EntryItem entry = new EntryItem();
					entry.id = value(parser, "id");
					entry.name = value(parser, "name");
					related.add(entry);
				} else if ("comment".equals(tag)) {
					CommentItem comment = new CommentItem();
					comment.account = value(parser, "account");
					comment.nickname = value(parser, "nickname");
					comment.content = value(parser, "content");
					comment.time = value(parser, "time");
					comments.add(comment);
				}
			}
		} catch (Exception e) {
			// Items, related entries and comments read before the failure stay in their lists.
			resultCode = -102;
			e.printStackTrace();
		}
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public List getItems() {
		return items;
	}

	public PicImage getImages() {
		return images;
	}

	public List getRelated() {
		return related;
	}

	public List getComments() {
		return comments;
	}

	public void run() {
		execute();
	}
}
