/*
 * Fetches an album's entries and their comments from the portal service as one XML page, then
 * parses the reply into two lists. The constructor encrypts the credentials and the album id up
 * front. buildQuery turns the stored fields into queryString, and parseResponse reads responseBody
 * into albums, comments and the paging attributes. Both lists are created only when parsing
 * starts, so the getters return null before parseResponse has run.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.app.sns.AlbumComment;

import alvoVan.max.util.encode.Codec;
import alvoVan.max.db.config.AppConfig;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AlbumListRequest extends BaseRequest {

	private int page = 1;
	/**
	 * The constructor fixes the page at 1, so this size bounds how many items one call can bring
	 * back.
	 */
	private int pageSize = 1000;
	private String totalPage = "1";
	private String curPage = "1";

	private ArrayList albums;
	private ArrayList comments;
	private String albumId;

	/**
	 * 相册评论
	 * 
	 * @param handler
	 * @param albumId
	 */
	public AlbumListRequest(Handler handler, String albumId) {
		this.handler = handler;
		this.commandCode = "2002";
		this.sourceId = 21;
		String obj = AppConfig.getAccount() + "," + AppConfig.getPassword();
		this.appId = Codec.encode(Codec.encrypt(obj));
		// The id gets the "albumid:" prefix before it is encrypted and encoded, so the pc
		// parameter carries the labelled value, not the raw id.
		this.albumId = Codec.encode(Codec.encrypt("albumid:"+albumId));
		this.page=1;
		this.requestType = 6448;
		this.url = "http://service.portal.example/portal/android20.do?";
	}

	@Override
	protected void buildQuery() {
		// With the defaults the result is cd=2002&si=21&ap=<appId>&pc=<albumId>&pg=1&ps=1000, with
		// no leading question mark because url already ends in one.
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("cd=").append(commandCode).append("&");
		sBuilder.append("si=").append(sourceId).append("&");
		sBuilder.append("ap=").append(appId).append("&");
		sBuilder.append("pc=").append(albumId).append("&");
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
					// Creating the lists here means each parse starts from empty lists, even if
					// this object has parsed before.
					albums = new ArrayList();
					comments = new ArrayList();
					break;

				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("response")) {
						String resultStr = parser.getAttributeValue("", "error");// 返回码为空时
						if (resultStr != null) {
							// A missing error attribute leaves resultCode unchanged. A non-numeric
							// one throws NumberFormatException, which the catch blocks below do
							// not handle.
							resultCode = Integer.parseInt(resultStr);
						}
						String description = parser.getAttributeValue("",
								"description");
						resultDescription = description;

					} else if (name.equals("list")) {

						// Absent paging attributes become empty strings rather than null, and
						// these values stay inside this object.
						totalPage = parser.getAttributeValue("", "totalPage") == null ? ""
								: parser.getAttributeValue("", "totalPage");

						curPage = parser.getAttributeValue("", "curPage") == null ? ""
								: parser.getAttributeValue("", "curPage");

					} else if (name.equals("album")) {
						// Album and comment elements both produce AlbumComment objects, but each
						// fills a different set of fields and goes into its own list.
						AlbumComment c=new AlbumComment();
						c.albumAccountId = parser.getAttributeValue("","accountid")==null?"":parser.getAttributeValue("","accountid");
						c.albumId = parser.getAttributeValue("","albumid")==null?"":parser.getAttributeValue("","albumid");
						c.albumUrl = parser.getAttributeValue("","albumurl")==null?"":parser.getAttributeValue("","albumurl");
						albums.add(c);
					}

					else if (name.equals("comment")) {

						AlbumComment ac = new AlbumComment();

						ac.commentId = parser.getAttributeValue("","commentid")==null?"":parser.getAttributeValue("","commentid");
						ac.accountId = parser.getAttributeValue("","accountid")==null?"":parser.getAttributeValue("","accountid");
						ac.nickname = parser.getAttributeValue("","nickname")==null?"":parser.getAttributeValue("","nickname");
						ac.role = parser.getAttributeValue("","role")==null?"":parser.getAttributeValue("","role");
						ac.photoUrl = parser.getAttributeValue("","photourl")==null?"":parser.getAttributeValue("","photourl");
						ac.content = parser.getAttributeValue("","content")==null?"":parser.getAttributeValue("","content");
						ac.timestamp = parser.getAttributeValue("","timestamp")==null?"":parser.getAttributeValue("","timestamp");
						
						comments.add(ac);
					}
					break;
				}
				type = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Either failure sets resultCode to -102 and keeps any items added before the error.
			resultCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			resultCode = -102;
			e.printStackTrace();
		}
	}

	public ArrayList getComments() {
		return comments;
	}
	
	public ArrayList getAlbums(){
		return albums;
	}

	@Override
	public void run() {
		execute();
	}
}
