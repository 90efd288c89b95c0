/*
 * Queries meteor settings and keeps two values from the XML reply. A maximum unit and a gold
 * amount come from a meteor element, and the result code and description come from the response
 * element. The constructor passes the account credentials through encodeParam, buildQuery sends
 * only the source, the command and those credentials, and parseResponse fills the fields the two
 * getters read after parsing.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.BaseRequest;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class MeteorInfoRequest extends BaseRequest {
    /**
     * Both fields stay null until a meteor element is parsed; after that they hold "" when the
     * attribute is absent.
     */
    private String maxUnit;
    private String gold;

    public MeteorInfoRequest(Handler handler) {
        this.handler = handler;
        this.commandCode = "1801";
        this.sourceId = 21;
        this.appId = encodeParam(AppConfig.getAccount() + ","
                + AppConfig.getPassword());// 固定

        this.requestType = 6272;
        this.url = "http://service.example/portal/android20.do?";
    }

    @Override
    protected final void buildQuery() {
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
                            resultDescription = xmlPullParser.getAttributeValue("", "description");
                        } else if ("meteor".equalsIgnoreCase(xmlPullParser.getName())) {
                            // If several meteor elements appear, the last one's attributes win.
                            maxUnit = (xmlPullParser.getAttributeValue("", "maxunit") == null) ? "" : xmlPullParser.getAttributeValue("", "maxunit");
                            gold = (xmlPullParser.getAttributeValue("", "gold") == null) ? "" : xmlPullParser.getAttributeValue("", "gold");
                        }
                        break;
                }

                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // On failure resultCode becomes -102, and values already read are kept.
            resultCode = -102;
            e.printStackTrace();
        } catch (IOException e) {
            resultCode = -102;
            e.printStackTrace();
        }
    }

    /**
     * Returns the gold attribute as text, unparsed.
     */
    public final String getGold() {
        return gold;
    }

    /**
     * Parses the stored text at every call, so maxunit must have held a decimal integer; "20"
     * gives 20.
     */
    public final int getMaxUnit() {
        return Integer.parseInt(maxUnit);
    }

    @Override
    public final void run() {
        execute();
    }
}
