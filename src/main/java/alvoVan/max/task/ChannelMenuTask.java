/*
 * Requests one level of the app center menu and turns the reply into MenuItem objects. The
 * constructor fills the BaseRequest fields, buildQuery builds the query from them, and run hands
 * the work to BaseRequest.execute. parseResponse creates a fresh list and adds one MenuItem per
 * menu start tag at any depth. So getMenuItems returns null until a reply has been parsed, and an
 * empty list when no menu tag is found.
 */
package alvoVan.max.task;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.app.myapp.MenuItem;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.BaseRequest;

/**
 * 应用中心的服务器菜单: cd 2301, pc=parent:ID|key:KEY (0x1020).
 * 返回 &lt;menu name comment iconprefix iconsuffix linkurl channelid pagekey pageparams/&gt;
 */
public final class ChannelMenuTask extends BaseRequest {
	private final String parentId;
	private final String key;
	private List menuItems;

	public ChannelMenuTask(Handler handler, String parentId, String key) {
		this.handler = handler;
		this.parentId = parentId;
		this.key = key;
		this.commandCode = "2301";
		this.sourceId = 21;
		this.requestType = 0x1020;
		// The account and password are joined with a comma and encoded into the ap parameter.
		this.appId = encodeParam(AppConfig.getAccount() + "," + AppConfig.getPassword());
		this.url = "http://service.example/portal/android20.do?";
	}

	@Override
	protected void buildQuery() {
		// parentId and key are packed into one pc value before encoding; for example, parent 5 and
		// key apps become parent:5|key:apps.
		this.queryString = "cd=" + commandCode + "&si=" + sourceId + "&vi=" + AppConfig.getVersion() + "&vc="
				+ AppConfig.getSystemKey() + "&ap=" + appId + "&pc=" + encodeParam("parent:" + parentId + "|key:" + key);
	}

	@Override
	protected void parseResponse() {
		parseResponseError();
		menuItems = new ArrayList();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(responseBody));
			for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
				if (e == XmlPullParser.START_TAG && "menu".equals(parser.getName())) {
					MenuItem item = new MenuItem();
					// A missing attribute leaves the matching field null.
					item.setName(parser.getAttributeValue("", "name"));
					item.setComment(parser.getAttributeValue("", "comment"));
					item.setIconPrefix(parser.getAttributeValue("", "iconprefix"));
					item.setIconSuffix(parser.getAttributeValue("", "iconsuffix"));
					item.setLinkUrl(parser.getAttributeValue("", "linkurl"));
					item.setChannelId(parser.getAttributeValue("", "channelid"));
					item.setPageKey(parser.getAttributeValue("", "pagekey"));
					item.setPageParams(parser.getAttributeValue("", "pageparams"));
					menuItems.add(item);
				}
			}
		} catch (Exception e) {
			// A parse failure sets -102 but keeps the items added before it.
			resultCode = -102;
			e.printStackTrace();
		}
	}

	public List getMenuItems() {
		return menuItems;
	}

	public void run() {
		execute();
	}
}
