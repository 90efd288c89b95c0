/*
 * Fetches one page of friend activity (trends) from the portal and turns each trend element of the
 * XML reply into a FriendItem. The two constructors choose the command. One sends 1202 with the
 * page size fixed at 10, and the other sends 1201 with a caller-chosen page size and an encrypted
 * account id. buildQuery emits the shared parameters and adds pc only when that account id exists.
 * parseResponse creates the list at document start, reads the result code and description from
 * response and the paging values from list, then appends one item per trend.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.app.sns.FriendItem;
import alvoVan.max.util.encode.Codec;
import alvoVan.max.db.config.AppConfig;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 *
 * 获取好友动态
 *
 */
public final class TrendListRequest extends BaseRequest {
    /**
     * Created anew at START_DOCUMENT, so getTrends returns null before any reply is parsed and an
     * empty list when the reply has no trend elements.
     */
    private ArrayList trends;
    private int page = 1;
    private int pageSize = 10;
    private String accountId;
    /**
     * Starts as "1" and is overwritten by a list element, with an empty string when the attribute
     * is missing; curPage behaves the same way.
     */
    private String totalPage = "1";
    private String curPage = "1";

    /**
     * Uses command 1202 and leaves accountId null, so buildQuery omits pc.
     */
    public TrendListRequest(Handler h, int page) {
        this.handler = h;
        this.commandCode = (1202 + "");
        this.sourceId = 21;
        // ap carries the stored account and password joined by a comma, encrypted and then
        // encoded.
        this.appId = Codec.encode(Codec.encrypt(AppConfig.getAccount() + ","
                + AppConfig.getPassword()));
        this.page = page;
        this.pageSize = 10;
        this.requestType = 6400;
        this.url = "http://service.portal.example/portal/android20.do?";
    }

    public TrendListRequest(Handler h, String accountID, int pageSize, int page) {
        this.handler = h;
        this.commandCode = "1201";
        this.sourceId = 21;
        // The target id is prefixed with accountid: before encryption, and setting this field is
        // what adds the pc parameter later.
        this.accountId = Codec.encode(Codec.encrypt("accountid:" + accountID));
        this.appId = Codec.encode(Codec.encrypt(AppConfig.getAccount() + ","
                + AppConfig.getPassword()));
        this.page = page;
        this.pageSize = pageSize;
        this.requestType = 6400;
        this.url = "http://service.portal.example/portal/android20.do?";
    }

    @Override
    protected final void buildQuery() {
        StringBuilder sb = new StringBuilder();
        sb.append("cd=").append(commandCode);
        sb.append("&si=").append(sourceId);
        sb.append("&ap=").append(appId);
        sb.append("&pg=").append(page);
        sb.append("&ps=").append(pageSize);
        if(accountId!=null){
            // Only the second constructor sets accountId, so only command 1201 queries include pc.
            sb.append("&pc="+accountId);
        }
        this.queryString = sb.toString();
    }

    @Override
    protected final void parseResponse() {
        StringReader sr = new StringReader(responseBody);
        XmlPullParser xmlData = Xml.newPullParser();
        try {
            xmlData.setInput(sr);
            int eventType = xmlData.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        trends = new ArrayList();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = xmlData.getName();
                        // name is non-null on a start tag. response is matched ignoring case,
                        // while list and trend must match exactly.
                        if (name.equalsIgnoreCase("response")) {
                            String errorCode = xmlData.getAttributeValue("",
                                    "error");
                            if (errorCode != null) {
                                resultCode = Integer.parseInt(errorCode);
                            }
                            resultDescription = xmlData.getAttributeValue("",
                                    "description");
                        } else if (name.equals("list")) {
                            // A missing attribute becomes an empty string rather than null, both
                            // here and for every trend field below.
                            totalPage = xmlData.getAttributeValue("","totalPage")==null?"":xmlData.getAttributeValue("","totalPage");
                            curPage = xmlData.getAttributeValue("","curPage")==null?"":xmlData.getAttributeValue("","curPage");
                        } else if (name.equals("trend")) {
                            FriendItem item = new FriendItem();
                            item.trendId=xmlData.getAttributeValue("","trendid")==null?"":xmlData.getAttributeValue("","trendid");
                            // The attribute names must match the reply exactly as written,
                            // including faccoutid and taccoutid.
                            item.accountId=xmlData.getAttributeValue("","faccoutid")==null?"":xmlData.getAttributeValue("","faccoutid");
                            item.nickname=xmlData.getAttributeValue("","fnickname")==null?"":xmlData.getAttributeValue("","fnickname");
                            item.role=xmlData.getAttributeValue("","frole")==null?"":xmlData.getAttributeValue("","frole");
                            item.photoUrl=xmlData.getAttributeValue("","fphotourl")==null?"":xmlData.getAttributeValue("","fphotourl");
                            item.locality=xmlData.getAttributeValue("","flocality")==null?"":xmlData.getAttributeValue("","flocality");
                            item.behavior=xmlData.getAttributeValue("","behavior")==null?"":xmlData.getAttributeValue("","behavior");
                            item.targetAccountId=xmlData.getAttributeValue("","taccoutid")==null?"":xmlData.getAttributeValue("","taccoutid");
                            item.targetNickname=xmlData.getAttributeValue("","tnickname")==null?"":xmlData.getAttributeValue("","tnickname");
                            item.gifType=xmlData.getAttributeValue("","gifstype")==null?"":xmlData.getAttributeValue("","gifstype");
                            item.resId=xmlData.getAttributeValue("","resid")==null?"":xmlData.getAttributeValue("","resid");
                            item.resUrl = xmlData.getAttributeValue("","resurl")==null?"":xmlData.getAttributeValue("","resurl");
                            item.content = xmlData.getAttributeValue("","content")==null?"":xmlData.getAttributeValue("","content");
                            item.timestamp = xmlData.getAttributeValue("","timestamp")==null?"":xmlData.getAttributeValue("","timestamp");

                            // trends is already set here because a parser always reports
                            // START_DOCUMENT before any tag.
                            trends.add(item);
                        }
                        break;
                }
                eventType = xmlData.next();
            }
        } catch (XmlPullParserException e) {
            // A parse failure sets -102 but leaves the items already added in trends.
            resultCode = -102;
            e.printStackTrace();
        } catch (IOException e) {
            resultCode = -102;
            e.printStackTrace();
        }
    }

    public final ArrayList getTrends() {
        return trends;
    }

    @Override
    public final void run() {
        execute();
    }
}
