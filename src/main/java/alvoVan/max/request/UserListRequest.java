/*
 * Runs a paged user search and turns the XML reply into a list of FriendInfo records. A
 * constructor fixes the command, keyword, page and credentials, and buildQuery encrypts the
 * keyword into pc and adds the page number and size. parseResponse walks responseBody, collecting
 * one FriendInfo per user element and stamping each with the page values from the enclosing
 * userlist. run hands control to the inherited execute, and getUsers and getSessionType expose the
 * results.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.app.sns.FriendInfo;
import alvoVan.max.util.encode.Codec;
import alvoVan.max.db.config.AppConfig;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UserListRequest extends BaseRequest {
	private String keyword;
	private String pageSize;
	private int pageNum;
	/**
	 * Raw list of FriendInfo, null until parseResponse sees the start of a document.
	 */
	private List users;
	/**
	 * Not used in building the query; returned by getSessionType so the caller can match the
	 * reply.
	 */
	private int sessionType;

	public UserListRequest() {
	}

	/**
	 * This constructor takes the command code and session type from the caller, while the other
	 * fixes them to 1501 and 1.
	 */
	public UserListRequest(Handler handler, String commandCode, String keyword,
			String pageSize, int pageNum, int sessionType) {
		this.handler = handler;
		this.sessionType = sessionType;
		this.commandCode = commandCode;
		this.sourceId = 21;
		this.keyword = keyword;
		this.pageSize = pageSize;
		// Page numbers above 50 are capped, so 80 becomes 50; zero or negative values pass through
		// unchanged.
		if (pageNum > 50) {
			pageNum = 50;
		}

		this.pageNum = pageNum;
		this.requestType = 5920;
		// appId is encrypted from account,password only when both are non-empty; otherwise it is
		// not set here.
		boolean hasLogin = (!"".equals(AppConfig.getAccount()))
				&& (!"".equals(AppConfig.getPassword()));

		if (hasLogin) {
			this.appId = Codec.encode(Codec.encrypt(AppConfig.getAccount()
					+ "," + AppConfig.getPassword()));
		}
		this.url = "http://api.example/portal/android20.do?";
	}

	public UserListRequest(Handler handler, String keyword, String pageSize,
			int pageNum) {
		this.handler = handler;
		this.sessionType = 1;
		this.commandCode = "1501";
		this.sourceId = 21;
		this.keyword = keyword;
		this.pageSize = pageSize;
		if (pageNum > 50) {
			pageNum = 50;
		}

		this.pageNum = pageNum;
		this.requestType = 5920;
		boolean hasLogin = (!"".equals(AppConfig.getAccount()))
				&& (!"".equals(AppConfig.getPassword()));
		if (hasLogin) {
			this.appId = Codec.encode(Codec.encrypt(AppConfig.getAccount()
					+ "," + AppConfig.getPassword()));
		}
		this.url = "http://api.example/portal/android20.do?";
	}

	@Override
	protected void buildQuery() {
		StringBuilder buffer = new StringBuilder();
		// The keyword is encrypted then encoded, and pg and ps carry the capped page number and
		// the page size string.
		buffer.append("cd=").append(this.commandCode).append("&si=")
				.append(this.sourceId).append("&vi=")
				.append(AppConfig.getVersion()).append("&vc=")
				.append(AppConfig.getSystemKey()).append("&ap=")
				.append(this.appId).append("&pc=")
				.append(Codec.encode(Codec.encrypt(this.keyword)))
				.append("&pg=").append(this.pageNum).append("&ps=")
				.append(this.pageSize);
		this.queryString = buffer.toString();
	}

	@Override
	protected void parseResponse() {
		StringReader reader = new StringReader(this.responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(reader);

			int eventType = parser.getEventType();
			String userNum = null;
			String curPage = null;
			FriendInfo friend = null;
			while (eventType != 1) {
				switch (eventType) {
				// A fresh list is made at document start, so each parse replaces earlier results.
				case XmlPullParser.START_DOCUMENT:
					this.users = new ArrayList();
					break;
				case XmlPullParser.START_TAG:
					if ("response".equalsIgnoreCase(parser.getName())) {
						String error = parser.getAttributeValue("", "error");
						if (error != null) {
							this.resultCode = Integer.parseInt(error);
						}
						this.resultDescription = parser.getAttributeValue("",
								"description");
					} else if ("userlist".equalsIgnoreCase(parser.getName())) {
						// totalPage and curpage are held until user elements follow, and every
						// later user gets the same values.
						userNum = parser.getAttributeValue("", "totalPage");
						curPage = parser.getAttributeValue("", "curpage");
					} else if ("user".equalsIgnoreCase(parser.getName())) {
						friend = new FriendInfo();

						// Each missing text attribute becomes the empty string rather than null.
						String account = parser.getAttributeValue("", "account") == null ? ""
								: parser.getAttributeValue("", "account");
						friend.account = account;
						String nickname = parser.getAttributeValue("",
								"nickname") == null ? "" : parser
								.getAttributeValue("", "nickname");
						friend.nickname = nickname;
						String role = parser.getAttributeValue("", "role") == null ? ""
								: parser.getAttributeValue("", "role");
						friend.role = role;
						String locality = parser.getAttributeValue("",
								"locality") == null ? "" : parser
								.getAttributeValue("", "locality");
						friend.locality = locality;
						String photourl = parser.getAttributeValue("",
								"photourl") == null ? "" : parser
								.getAttributeValue("", "photourl");
						friend.photoUrl = photourl;
						String age = parser.getAttributeValue("", "age") == null ? ""
								: parser.getAttributeValue("", "age");
						friend.age = age;
						// A missing status becomes 0; a non-numeric one throws
						// NumberFormatException, which is not caught here.
						int status = parser.getAttributeValue("", "status") == null ? 0
								: Integer.parseInt(parser.getAttributeValue("",
										"status"));
						friend.status = status;
						String interRole = parser.getAttributeValue("",
								"interrole") == null ? "" : parser
								.getAttributeValue("", "interrole");
						friend.interRole = interRole;
						String interAge = parser.getAttributeValue("",
								"interbage") == null ? "" : parser
								.getAttributeValue("", "interbage");
						friend.interBeginAge = interAge;
						String interEage = parser.getAttributeValue("",
								"intereage") == null ? "" : parser
								.getAttributeValue("", "intereage");
						friend.interEndAge = interEage;
						String interEvent = parser.getAttributeValue("",
								"interevent") == null ? "" : parser
								.getAttributeValue("", "interevent");
						friend.interEvent = interEvent;
						String distance = parser.getAttributeValue("",
								"distance") == null ? "" : parser
								.getAttributeValue("", "distance");
						friend.distance = distance;
						String signature = parser.getAttributeValue("",
								"signature") == null ? "" : parser
								.getAttributeValue("", "signature");
						friend.signature = signature;
						// Page values are trimmed before parsing, so a totalPage of " 3 " yields
						// 3; an empty or absent value leaves the FriendInfo default.
						if ((userNum != null) && (!"".equals(userNum))) {
							friend.totalPage = Integer.parseInt(userNum.trim());
						}

						if ((curPage != null) && (!"".equals(curPage))) {
							friend.curPage = Integer.parseInt(curPage.trim());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// A user is added only at its end tag, then friend is cleared so stray end
					// tags add nothing.
					if (("user".equalsIgnoreCase(parser.getName())) && (friend != null) && 
							(friend != null)) {
						this.users.add(friend);
						friend = null;
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// On malformed XML, users keeps whatever was collected before the failure and
			// resultCode becomes -102.
			this.resultCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			this.resultCode = -102;
			e.printStackTrace();
		}
	}

	public int getSessionType() {
		return this.sessionType;
	}

	/**
	 * Returns null if no parse has run.
	 */
	public List getUsers() {
		return this.users;
	}
	
	@Override
	public void run() {
		execute();
	}
}
