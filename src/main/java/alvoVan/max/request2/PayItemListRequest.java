/*
 * Requests pay items for a value supplied by the caller and builds a list from the payitem
 * elements of the XML reply. The constructor runs that value through Codec as the ap parameter,
 * fixes source 26 and command 1, and reads the app version. buildQuery adds a fixed tp of 2.
 * parseResponse creates the list afresh on each call and stores each payitem's attributes in
 * AddressInfo fields.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.util.encode.Codec;
import alvoVan.max.request.BaseRequest;
import alvoVan.max.data.AddressInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PayItemListRequest extends BaseRequest {
    /**
     * Points at the item most recently parsed; each payitem element replaces it.
     */
    private AddressInfo payItem;
    private String visitorId;
    private String appParam;
    private List payItems;

    public PayItemListRequest(Handler handler, String cd) {
        this.handler = handler;
        this.commandCode = "1";
        this.sourceId = 26;
        this.visitorId = AppConfig.getVersion();
        // Here ap carries the caller's value rather than account credentials.
        this.appParam = Codec.encode(Codec.encrypt(cd));
        this.requestType = 8736;
        this.url = "http://service.example/portal/android20.do?";
    }

    @Override
    protected final void parseResponse() {
        StringReader stringReader = new StringReader(responseBody);

        // The list is created before parsing starts, so it is empty rather than null when the
        // reply has no items or fails to parse.
        payItems = new ArrayList();
        XmlPullParser parser;
        try {
            parser = Xml.newPullParser();
            parser.setInput(stringReader);
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String node = parser.getName();

                switch (eventType){
                    case XmlPullParser.START_TAG:
                        if ("response".equalsIgnoreCase(node)) {
                            String errorCode = parser.getAttributeValue("", "error");
                            if (errorCode != null) {
                                resultCode = Integer.parseInt(errorCode);
                            }
                            resultDescription = parser.getAttributeValue("", "description");
                        }else if ("payitem".equalsIgnoreCase(node)) {
                            // Item data is stored in AddressInfo's fields: id goes to name, period
                            // to province, unit to city and pay to district. Each is null when its
                            // attribute is missing.
                            payItem = new AddressInfo();
                            payItem.setName(parser.getAttributeValue("","id"));
                            payItem.setProvince(parser.getAttributeValue("", "period"));
                            payItem.setCity(parser.getAttributeValue("", "unit"));
                            payItem.setDistrict(parser.getAttributeValue("", "pay"));
                            payItems.add(payItem);
                        }else if ("exchange".equalsIgnoreCase(node)) {
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // On failure resultCode becomes -102, and items read before the failure stay in the
            // list.
            resultCode = -102;
            e.printStackTrace();
        } catch (IOException e) {
            resultCode = -102;
            e.printStackTrace();
        }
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
        temp.append("vi=");
        temp.append(visitorId);
        temp.append("&");
        temp.append("ap=");
        temp.append(appParam);
        temp.append("&");
        temp.append("tp=");
        temp.append("2");

        queryString = temp.toString();
    }

    @Override
    public final void run() {
        execute();
    }
}
