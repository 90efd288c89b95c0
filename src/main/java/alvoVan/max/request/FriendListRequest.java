/*
 * Requests one page of the friend list and turns each friend tag of the XML reply into two
 * records. A FriendEntry with account id, nickname and formatted phone goes into the ordered
 * friends list. A UserInfo profile goes into friendMap under the account id joined with
 * AppConfig.imDomain. buildQuery sends the page size and index as ps and pg, and parseResponse
 * reads responseBody. Both collections are rebuilt at the start of every parse, so the getters
 * return null until then.
 */
package alvoVan.max.request;

import android.util.Xml;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.data.UserInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class FriendListRequest extends BaseRequest {
    private List friends;
    /**
     * A repeated account id replaces the earlier profile here, while friends keeps one entry per
     * friend tag.
     */
    private HashMap friendMap;
    private int pageSize;
    private int pageIndex;

    @Override
    protected final void buildQuery() {
        StringBuilder sb = new StringBuilder();
        // Page size goes out as ps and page index as pg, after the common identifying fields.
        sb.append("cd=").append(commandCode)
        .append("&si=").append(sourceId)
        .append("&vi=").append(AppConfig.getVersion())
        .append("&vc=").append(AppConfig.getSystemKey())
        .append("&ap=").append(appId)
        .append("&ps=").append(pageSize)
        .append("&pg=").append(pageIndex);
        
        queryString = sb.toString();
    }

    @Override
    @SuppressWarnings("unchecked")
	protected final void parseResponse() {
        StringReader sr = new StringReader(this.responseBody);
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(sr);
            int eventType = xmlPullParser.getEventType();
            // Carries the entry built at a friend's opening tag to its closing tag, where it is
            // added to friends.
            FriendEntry entry = null;
            while(eventType!=XmlPullParser.END_DOCUMENT) {
                 switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        this.friends = new ArrayList();
                        this.friendMap = new HashMap();
                        break;
                    case XmlPullParser.START_TAG:
                        if("response".equalsIgnoreCase(xmlPullParser.getName())) {
                            String errorCode = xmlPullParser.getAttributeValue("", "error");
                            if (errorCode != null) {
                                this.resultCode = Integer.parseInt(errorCode);
                            }
                            this.resultDescription = xmlPullParser.getAttributeValue("","description");
                        } else if("friend".equalsIgnoreCase(xmlPullParser.getName())) {
                            String accountId = xmlPullParser.getAttributeValue("", "accountid");
                            String nickname = xmlPullParser.getAttributeValue("", "nickname");
                            String role = xmlPullParser.getAttributeValue("", "role");
                            String photoUrl = xmlPullParser.getAttributeValue("", "photourl");
                            String birthday = xmlPullParser.getAttributeValue("", "birday");
                            String locality = xmlPullParser.getAttributeValue("", "locality");
                            // Only the phone passes through PhoneFormatter; the other attributes
                            // are stored as read, null when absent.
                            String phone = PhoneFormatter.format(xmlPullParser.getAttributeValue("", "phone"));
                            entry = new FriendEntry();
                            entry.accountId = accountId;
                            entry.nickname = nickname;
                            entry.phone = phone;
                            UserInfo user = new UserInfo();
                            // For an absent accountid, string concatenation gives the text null
                            // followed by the domain as the key.
                            String key = accountId + AppConfig.imDomain;
                            user.setNickname(nickname);
                            user.setAvatarUrl(photoUrl);
                            user.setBirthday(birthday);
                            user.setRole(role);
                            user.setCity(locality);
                            this.friendMap.put(key, user);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Adds the entry from the latest opening friend tag, so friends follows
                        // document order.
                        if("friend".equalsIgnoreCase(xmlPullParser.getName())) {
                            this.friends.add(entry);
                        }
                 }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // A parse or read error sets resultCode to -102; entries parsed before it stay in both
            // collections.
            this.resultCode = -102;
            e.printStackTrace();
        } catch (IOException e) {
            this.resultCode = -102;
            e.printStackTrace();
        }
    }

    public final HashMap getFriendMap() {
        return friendMap;
    }

    public final List getFriends() {
        return friends;
    }

    @Override
    public final void run() {
        execute();
    }
}
