/*
 * Requests the list of card top-up types and builds it from a nested XML reply. A fillcards
 * element opens the list, each fillcard becomes a ListInfo, and each input inside a card becomes a
 * MediaInfo collected into that card's items. parseResponse holds the open card and input in local
 * variables, creates them on start tags and commits them on the matching end tags, so the order of
 * events decides what reaches the list. buildQuery sends only the source, the command and the
 * Codec-processed session credentials, and getFillCards exposes the result once parsing has run.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.util.encode.Codec;
import alvoVan.max.request.BaseRequest;
import alvoVan.max.data.ListInfo;
import alvoVan.max.data.MediaInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 卡充值类型列表
 */
public final class CardFillListRequest extends BaseRequest {
    /**
     * Stays null until a fillcards start tag is seen; a second fillcards element replaces the list
     * gathered so far.
     */
    private List fillCards;
    
    public CardFillListRequest(Handler handler) {
        this.handler = handler;
        this.commandCode = "1901";
        this.sourceId = 21;
        appId = Codec.encode(Codec.encrypt(AccountSession.getCredentials()));
        requestType = 6144;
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
        // Parsing state: inputs collects the open card's inputs, inputInfo is the input being read
        // and fillCardInfo is the card being read. Each is set back to null when its element
        // closes.
        List inputs = null;
        MediaInfo inputInfo = null;
        ListInfo fillCardInfo = null;

        try {
            xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(stringReader);
            int eventType = xmlPullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT){
                // The name is read before the switch because the end-tag branch needs it too; for
                // text events it is null, and equalsIgnoreCase(null) simply returns false.
                String name = xmlPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("response".equalsIgnoreCase(name)) {
                            // 获取 返回码
                            String errorCode = xmlPullParser.getAttributeValue("", "error");
                            if (errorCode != null) {
                                resultCode = Integer.parseInt(errorCode);
                            }
                            resultDescription = xmlPullParser.getAttributeValue("", "description");
                            
                        } else if ("fillcards".equalsIgnoreCase(name)) {
                            fillCards = new ArrayList();
                            
                        } else if ("fillcard".equalsIgnoreCase(name)) {
                            // A card and a fresh inputs list are created only when no card is
                            // open.
                            if (null == fillCardInfo) {
                                fillCardInfo = new ListInfo();
                                inputs = new ArrayList();
                            }
                            // Card data is stored in ListInfo's fields: title goes to name,
                            // cardtype to description and notes to footer, each "" when absent.
                            fillCardInfo.setName((xmlPullParser.getAttributeValue("","title") == null) ? "" : xmlPullParser.getAttributeValue("","title"));
                            fillCardInfo.setDescription((xmlPullParser.getAttributeValue("", "cardtype") == null) ? "" : xmlPullParser.getAttributeValue("", "cardtype"));
                            fillCardInfo.setFooter((xmlPullParser.getAttributeValue("", "notes") == null) ? "" : xmlPullParser.getAttributeValue("", "notes"));
                            
                        } else if ("input".equalsIgnoreCase(name)) {
                            if (null == inputInfo) {
                                inputInfo = new MediaInfo();
                            }
                            // Input data is stored in MediaInfo's fields: name goes to name, title
                            // to url, minlength to width, maxlength to height and type to
                            // duration, with 7 when type is absent. For example, minlength="6"
                            // maxlength="8" with no type gives width 6, height 8 and duration 7.
                            // minlength and maxlength have no fallback, so they must be present as
                            // integers.
                            inputInfo.setName((xmlPullParser.getAttributeValue("", "name") == null) ? "" : xmlPullParser.getAttributeValue("", "name"));
                            inputInfo.setUrl((xmlPullParser.getAttributeValue("", "title") == null) ? "" : xmlPullParser.getAttributeValue("", "title"));
                            inputInfo.setWidth(Integer.parseInt(xmlPullParser.getAttributeValue("", "minlength")));
                            inputInfo.setHeight(Integer.parseInt(xmlPullParser.getAttributeValue("","maxlength")));
                            inputInfo.setDuration((xmlPullParser.getAttributeValue("", "type") == null) ? 7 : Integer.parseInt(xmlPullParser.getAttributeValue("", "type")));

                        }

                        break;
                    case XmlPullParser.END_TAG:
                        // Closing an input appends it to the open card's list and clears it, so
                        // the next input starts a new object.
                        if ("input".equalsIgnoreCase(name)) {
                            inputs.add(inputInfo);
                            inputInfo = null;
                        } else if ("fillcard".equalsIgnoreCase(name)){
                            // Closing a card attaches its inputs and adds it to fillCards, which
                            // requires a fillcards element to have opened earlier.
                            fillCardInfo.setItems(inputs);
                            fillCards.add(fillCardInfo);
                            inputs = null;
                            fillCardInfo = null;
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // On failure resultCode becomes -102, and cards completed before the failure stay in
            // the list.
            resultCode = -102;
            e.printStackTrace();
        } catch (IOException e) {
            resultCode = -102;
            e.printStackTrace();
        }
    }

    /**
     * Returns null if the reply had no fillcards element or was never parsed.
     */
    public final List getFillCards() {
        return fillCards;
    }

    @Override
    public final void run() {
        execute();
    }
}
