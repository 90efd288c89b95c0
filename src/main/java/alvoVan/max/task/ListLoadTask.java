/*
 * Loads one of three recommended-user lists, chosen by command code, and parses the reply into
 * RecommendUser objects. The command code decides the requestType that identifies the result to
 * the handler, and buildQuery sends only the common identification parameters. parseResponse reads
 * the error code and description from the response element itself, then collects every user
 * element into users.
 */
package alvoVan.max.task;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.app.recommend.RecommendUser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.BaseRequest;
import alvoVan.max.util.encode.Codec;

/**
 * 推荐好友列表: cd 0206 交友推荐 (4118), 0207 免费通话 (4119), 0208 在线好友 (4120).
 * 返回 &lt;user account nickname sex age address signature callstatus headimg headimgsmall/&gt;
 */
public final class ListLoadTask extends BaseRequest {
	private List users;

	public ListLoadTask(Handler handler, String commandCode) {
		this.handler = handler;
		this.commandCode = commandCode;
		this.sourceId = 21;
		// 0207 maps to 4119 and 0208 to 4120; any other code, including 0206, maps to 4118.
		if ("0207".equals(commandCode)) {
			this.requestType = 4119;
		} else if ("0208".equals(commandCode)) {
			this.requestType = 4120;
		} else {
			this.requestType = 4118;
		}
		// Unlike the other tasks, the credentials are encrypted and then encoded with Codec
		// instead of being passed through encodeParam.
		this.appId = Codec.encode(Codec.encrypt(AppConfig.getAccount() + "," + AppConfig.getPassword()));
		this.url = "http://api.example/portal/android20.do?";
	}

	@Override
	protected void buildQuery() {
		StringBuilder buffer = new StringBuilder();
		// There are no pc, page or size parameters, so the whole list comes back in one reply.
		buffer.append("cd=").append(this.commandCode).append("&si=")
				.append(this.sourceId).append("&vi=")
				.append(AppConfig.getVersion()).append("&vc=")
				.append(AppConfig.getSystemKey()).append("&ap=")
				.append(this.appId);
		this.queryString = buffer.toString();
	}

	@Override
	protected void parseResponse() {
		StringReader reader = new StringReader(this.responseBody);
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(reader);
			// users is set only after the parser accepts the input, so a failure in setInput
			// leaves the previous list in place.
			this.users = new ArrayList();
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					// Tag names are matched ignoring case here.
					if ("response".equalsIgnoreCase(parser.getName())) {
						String error = parser.getAttributeValue("", "error");
						// Without an error attribute, resultCode keeps whatever value it already
						// had.
						if (error != null) {
							this.resultCode = Integer.parseInt(error);
						}
						this.resultDescription = parser.getAttributeValue("", "description");
					} else if ("user".equalsIgnoreCase(parser.getName())) {
						RecommendUser user = new RecommendUser();
						user.setAccount(parser.getAttributeValue("", "account"));
						user.setNickName(parser.getAttributeValue("", "nickname"));
						user.setSex(parser.getAttributeValue("", "sex"));
						user.setAge(parser.getAttributeValue("", "age"));
						user.setAddress(parser.getAttributeValue("", "address"));
						user.setSignature(parser.getAttributeValue("", "signature"));
						user.setCallStatus(parser.getAttributeValue("", "callstatus"));
						user.setHeadImgUrl(parser.getAttributeValue("", "headimg"));
						user.setHeadImgSmall(parser.getAttributeValue("", "headimgsmall"));
						this.users.add(user);
					}
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Parser and I/O failures both map to -102; users then holds the users read before the
			// failure.
			this.resultCode = -102;
			e.printStackTrace();
		} catch (IOException e) {
			this.resultCode = -102;
			e.printStackTrace();
		}
	}

	public List getUsers() {
		return this.users;
	}

	@Override
	public void run() {
		execute();
	}
}
