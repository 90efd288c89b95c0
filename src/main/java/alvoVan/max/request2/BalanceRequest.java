/*
 * Fetches the account balance by sending the Codec-processed account credentials and parsing an
 * XML reply. The response element carries the result code and a balance element carries four
 * amounts. The constructor marks the request as a post and fills the amount fields with empty
 * strings, so the getters return "" rather than null before any reply. buildQuery sets both the
 * post body and the query string, parseResponse overwrites the amounts from the reply, and run
 * hands control to the inherited execute.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.util.encode.Codec;
import alvoVan.max.request.BaseRequest;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class BalanceRequest extends BaseRequest {
    /**
     * The amounts are kept as the reply's text and are never parsed into numbers.
     */
    private String freeGold;
    private String goldCoins;
    private String goldBean;
    /**
     * Only parseResponse fills chatCash; no getter exposes it.
     */
    private String chatCash;

    public BalanceRequest(Handler handler) {
        freeGold = "";
        goldCoins = "";
        goldBean = "";
        chatCash = "";
        this.handler = handler;
        commandCode = "1904";
        sourceId = 21;
        appId = Codec.encode(Codec.encrypt(AppConfig.getAccount() + "," + AppConfig.getPassword()));// 固定
        requestType = 5984;
        url = "http://service.example/portal/android20.do?";
        // Set together with the postBody that buildQuery fills.
        isPost = true;
    }

    @Override
    protected final void buildQuery() {
        // The body carries its own ap value, taken from the session's default credentials at build
        // time. The query string's ap uses the account and password captured in the constructor.
        postBody = "&ap=" + Codec.encode(Codec.encrypt(AccountSession.getDefaultCredentials()));
        StringBuilder temp = new StringBuilder();
        temp.append("si=");
        temp.append(sourceId);
        temp.append("&");
        temp.append("cd=");
        temp.append(commandCode);
        temp.append("&");
        temp.append("ap=");
        temp.append(appId);
        queryString = temp.toString();
    }

    @Override
    protected final void parseResponse() {
        StringReader stringReader = new StringReader(responseBody);
        XmlPullParser xmlPullParser;
        try {
            xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(stringReader);
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("response".equalsIgnoreCase(xmlPullParser.getName())) {
                            String errorCode = xmlPullParser.getAttributeValue("", "error");
                            if (errorCode != null) {
                                resultCode = Integer.parseInt(errorCode);
                            }
                            resultDescription = xmlPullParser.getAttributeValue("",
                                    "description");
                        } else if ("balance".equalsIgnoreCase(xmlPullParser.getName())) {
                            // A balance element may appear anywhere in the reply, and if several
                            // appear the last one wins. These three take the raw attribute, so a
                            // missing attribute replaces the "" default with null.
                            freeGold = xmlPullParser.getAttributeValue("", "freegold");
                            goldCoins = xmlPullParser.getAttributeValue("", "goldcoins");
                            goldBean = xmlPullParser.getAttributeValue("", "goldbean");
                            // chatcash alone falls back to "" when the attribute is absent.
                            chatCash = (xmlPullParser.getAttributeValue("", "chatcash") == null) ? ""
                                    : xmlPullParser.getAttributeValue("", "chatcash");
                        }
                        break;
                }

                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // On malformed XML or a read failure, resultCode becomes -102 and any amounts read
            // before the failure are kept.
            resultCode = -102;
            e.printStackTrace();
        } catch (IOException e) {
            resultCode = -102;
            e.printStackTrace();
        }
    }

    public final String getFreeGold() {
        return freeGold;
    }

    public final String getGoldCoins() {
        return goldCoins;
    }

    public final String getGoldBean() {
        return goldBean;
    }

    @Override
    public final void run() {
        execute();
    }
}
