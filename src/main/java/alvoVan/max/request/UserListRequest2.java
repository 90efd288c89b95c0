/*
 * Requests one page of users from the portal with command 1408 and turns each user element of the
 * XML reply into a FriendInfo. The constructor stores the page size string, the page number and a
 * number that getSessionType returns. It builds the ap credential only when the stored account and
 * password are both non-empty. buildQuery joins these with the version and system key.
 * parseResponse fills users2, which getUsers returns in place of the parent's list.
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

/**
 * 获得用户列表 传入参数dt
 */
public final class UserListRequest2 extends UserListRequest {
    /**
     * Kept as the caller's string and appended unchanged as ps.
     */
    private String pageSize;
    private int page;
    /**
     * Holds the dp constructor argument and is only exposed through getSessionType.
     */
    private int total;
    private List users2;

    public UserListRequest2(Handler h, String dt, int pg, int dp) {
        this.handler = h;
        this.total = dp;
        this.commandCode = "1408";
        this.sourceId = 21;
        this.pageSize = dt;
        this.page = pg;
        this.requestType = 5936;
        // When either value is empty, appId keeps whatever it already held, and buildQuery appends
        // that value as ap.
        boolean accountValid = !"".equals(AppConfig.getAccount())
                && !"".equals(AppConfig.getPassword());
        if (accountValid) {
            this.appId = Codec.encode(Codec.encrypt(AppConfig.getAccount() + ","
                    + AppConfig.getPassword()));
        }
        this.url = "http://service.portal.example/portal/android20.do?";
    }

    @Override
    protected final void buildQuery() {
        StringBuilder sb = new StringBuilder();
        sb.append("cd=").append(commandCode);
        sb.append("&si=").append(sourceId);
        sb.append("&vi=").append(AppConfig.getVersion());
        sb.append("&vc=").append(AppConfig.getSystemKey());
        sb.append("&ap=").append(appId);
        sb.append("&pg=").append(page);
        sb.append("&ps=").append(pageSize);
        this.queryString = sb.toString();
    }

    @Override
    public final int getSessionType() {
        return total;
    }

    @Override
    public final List getUsers() {
        return users2;
    }

    @Override
    protected final void parseResponse() {
        StringReader sr = new StringReader(responseBody);
        XmlPullParser xmlRes;
        try {
            xmlRes = Xml.newPullParser();
            xmlRes.setInput(sr);
            int eventType = xmlRes.getEventType();

            // tp and cp hold the userlist paging attributes so that each later user can carry
            // them; a user that comes before any userlist gets neither value.
            String tp = null;
            String cp = null;
            FriendInfo fd = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        users2 = new ArrayList();
                        break;
                    case XmlPullParser.START_TAG:
                        if ("response".equalsIgnoreCase(xmlRes.getName())) {
                            String resultCodeStr = xmlRes.getAttributeValue("",
                                    "error");
                            if (resultCodeStr != null) {
                                resultCode = Integer.parseInt(resultCodeStr);
                            }
                            resultDescription = xmlRes.getAttributeValue("",
                                    "description");
                        } else if ("userlist".equalsIgnoreCase(xmlRes.getName())) {
                            tp = xmlRes.getAttributeValue("", "totalPage");
                            cp = xmlRes.getAttributeValue("", "curpage");
                        } else if ("user".equalsIgnoreCase(xmlRes.getName())) {
                            // Each user starts a fresh FriendInfo; missing text attributes become
                            // empty strings.
                            fd = new FriendInfo();
                            fd.account = (xmlRes.getAttributeValue("", "account") == null ? ""
                                    : xmlRes.getAttributeValue("", "account"));
                            fd.nickname = (xmlRes.getAttributeValue("", "nickname") == null ? ""
                                    : xmlRes.getAttributeValue("", "nickname"));
                            fd.role = (xmlRes.getAttributeValue("", "role") == null ? ""
                                    : xmlRes.getAttributeValue("", "role"));
                            fd.locality = (xmlRes.getAttributeValue("", "locality") == null ? ""
                                    : xmlRes.getAttributeValue("", "locality"));
                            fd.photoUrl = (xmlRes.getAttributeValue("", "photourl") == null ? ""
                                    : xmlRes.getAttributeValue("", "photourl"));
                            fd.age = (xmlRes.getAttributeValue("", "age") == null ? ""
                                    : xmlRes.getAttributeValue("", "age"));
                            // status is the only numeric field. A missing value gives 0, and a
                            // non-numeric one throws NumberFormatException, which neither catch
                            // handles.
                            fd.status = (xmlRes.getAttributeValue("", "status") == null ? 0
                                    : Integer.parseInt(xmlRes.getAttributeValue(
                                    "", "status")));
                            fd.interRole = (xmlRes.getAttributeValue("", "interrole") == null ? ""
                                    : xmlRes.getAttributeValue("", "interrole"));
                            fd.interBeginAge = (xmlRes.getAttributeValue("", "interbage") == null ? ""
                                    : xmlRes.getAttributeValue("", "interbage"));
                            fd.interEndAge = (xmlRes.getAttributeValue("", "intereage") == null ? ""
                                    : xmlRes.getAttributeValue("", "intereage"));

                            fd.interEvent = (xmlRes.getAttributeValue("", "interevent") == null ? ""
                                    : xmlRes.getAttributeValue("", "interevent"));
                            fd.distance = (xmlRes.getAttributeValue("", "distance") == null ? ""
                                    : xmlRes.getAttributeValue("", "distance"));
                            fd.signature = (xmlRes.getAttributeValue("", "signature") == null ? ""
                                    : xmlRes.getAttributeValue("", "signature"));
                            // The paging strings are trimmed before parsing, so " 3 " gives
                            // totalPage 3. A null or empty value leaves the FriendInfo default.
                            if (tp != null && !"".equals(tp)) {
                                fd.totalPage = Integer.parseInt(tp.trim());
                            }
                            if (cp != null && !"".equals(cp)) {
                                fd.curPage = Integer.parseInt(cp.trim());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // A user is added only at its end tag, so a user element whose end tag is
                        // never reached is not collected.
                        if ("user".equalsIgnoreCase(xmlRes.getName())) {
                            if (fd != null) {
                                if (fd != null) {
                                    users2.add(fd);
                                }
                                fd = null;
                            }
                        }
                        break;
                }
                eventType = xmlRes.next();
            }

        } catch (XmlPullParserException e) {
            // A parse failure sets -102 while keeping the users already collected.
            resultCode = -102;
            e.printStackTrace();
        } catch (IOException e) {
            resultCode = -102;
            e.printStackTrace();
        }

    }

    @Override
    public final void run() {
        execute();
    }
}
