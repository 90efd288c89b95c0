/*
 * Requests one page of system notices from the portal service and parses the XML reply into a
 * list. The constructor stores the page and the encoded credentials, and buildQuery builds the
 * paged query string. parseResponse then fills notices with one GiftInfo per notice element.
 * notices stays null until parsing begins.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.app.sns.GiftInfo;

import alvoVan.max.db.config.AppConfig;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class NoticeListRequest extends BaseRequest {

	private int page = 1;
	private int pageSize = 10;

	private String totalPage = "1";
	private String curPage = "1";

	private ArrayList notices;

	/**
	 * 系统公告
	 * 
	 * @param handler
	 *            接口回调handler
	 * @param page
	 *            当前页
	 */
	public NoticeListRequest(Handler handler, int page) {
		this.handler = handler;// 接口回调
		this.commandCode = "1602"; // 命令字
		this.sourceId = 21;// 服务源id
		String object = AppConfig.getAccount() + "," + AppConfig.getPassword();
		// Unlike the other requests here, the credentials go through the inherited encodeParam
		// rather than through Codec directly.
		this.appId = encodeParam(object);
		this.page = page;
		this.requestType = 6496;
		this.url = "http://service.portal.example/portal/android20.do?";
	}

	@Override
	protected void buildQuery() {
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("cd=").append(commandCode).append("&");
		sBuilder.append("si=").append(sourceId).append("&");
		sBuilder.append("ap=").append(appId).append("&");
		// With page 2 the query ends in &pg=2&ps=10, which asks for ten notices per page.
		sBuilder.append("pg=").append(page).append("&");
		sBuilder.append("ps=").append(pageSize);
		queryString = sBuilder.toString();

	}

	@Override
	protected void parseResponse() {
		StringReader sr = new StringReader(responseBody);
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(sr);
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_DOCUMENT:
					// Creating the list at document start yields an empty list, not null, when the
					// reply has no notice elements.
					notices = new ArrayList();
					break;

				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("response")) {
						String resultStr = parser.getAttributeValue("", "error");// 返回码为空时
						if (resultStr != null) {
							resultCode = Integer.parseInt(resultStr);
						}
						String description = parser.getAttributeValue("",
								"description");
						resultDescription = description;

					} else if (name.equals("list")) {

						totalPage = parser.getAttributeValue("", "totalPage") == null ? ""
								: parser.getAttributeValue("", "totalPage");

						curPage = parser.getAttributeValue("", "curPage") == null ? ""
								: parser.getAttributeValue("", "curPage");

					} else if (name.equals("notice")) {

						// Notice attributes go into GiftInfo fields whose names differ from
						// theirs. islock goes into title, type into icon, item into price and
						// timestamp into category, and each defaults to an empty string.
						GiftInfo g = new GiftInfo();

						g.id = parser.getAttributeValue("", "id") == null ? ""
								: parser.getAttributeValue("", "id");
						g.title = parser.getAttributeValue("", "islock") == null ? ""
								: parser.getAttributeValue("", "islock");

						g.icon = parser.getAttributeValue("", "type") == null ? ""
								: parser.getAttributeValue("", "type");

						g.price = parser.getAttributeValue("", "item") == null ? ""
								: parser.getAttributeValue("", "item");
						g.category = parser.getAttributeValue("", "timestamp") == null ? ""
								: parser.getAttributeValue("", "timestamp");

						notices.add(g);
					}
					break;
				}
				type = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Parse errors set resultCode to -102, and notices already added stay in the list.
			resultCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			resultCode = -102;
			e.printStackTrace();
		}
	}

	public ArrayList getNotices() {
		return notices;
	}

	@Override
	public void run() {
		execute();
	}

}
