/*
 * Fetches exchange options and two integer rates with command 1905. parseResponse rebuilds
 * exchangeItems on every call, starting with one fixed entry and then adding a StringPair of val
 * and content for each exchange tag. An exchangegold tag sets priRate and preRate. The getters
 * expose what the last parse stored: the rates stay 0 and the list null until a parse has
 * happened.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.data.StringPair;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.BaseRequest;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ExchangeRateRequest extends BaseRequest {
    private int priRate;
    private int preRate;
    private List exchangeItems;

    public ExchangeRateRequest(final Handler handler) {
        this.handler = handler;
        this.commandCode = "1905";
        this.sourceId = 21;
        this.appId = this.encodeParam(AppConfig.getAccount() + "," + AppConfig.getPassword());
        this.requestType = 6192;
        this.url = "http://service.example/portal/android20.do?";
    }

    @Override
    protected final void buildQuery() {
        final StringBuilder sb = new StringBuilder();
        sb.append("si=").append(this.sourceId).append("&").append("cd=").append(this.commandCode).append("&").append("ap=").append(this.appId);
        this.queryString = sb.toString();
    }

    @Override
    protected final void parseResponse() {
        final StringReader input = new StringReader(this.responseBody);
        this.exchangeItems = new ArrayList();
        // The first list entry is fixed, with an empty value and a constant label, and it comes
        // before any server entries. A reply with three exchange tags therefore yields four items.
        final StringPair item = new StringPair();
        item.setFirst("");
        item.setSecond("\u5305\u6708\u4f1a\u5458");
        this.exchangeItems.add(item);
        try {
            final XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input);
            for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                final String tag = parser.getName();
                switch (eventType) {
                    case 2: {
                        if ("response".equalsIgnoreCase(tag)) {
                            final String error = parser.getAttributeValue("", "error");
                            if (error != null) {
                                this.resultCode = Integer.parseInt(error);
                            }
                            this.resultDescription = parser.getAttributeValue("", "description");
                            break;
                        }
                        // Once exchangegold appears, both rate attributes are required. A missing
                        // one gives null, so .toString() throws NullPointerException, and a
                        // non-numeric one throws NumberFormatException; neither is caught below.
                        if ("exchangegold".equalsIgnoreCase(tag)) {
                            this.priRate = Integer.parseInt(parser.getAttributeValue("", "prirate").toString());
                            this.preRate = Integer.parseInt(parser.getAttributeValue("", "prerate").toString());
                            break;
                        }
                        // Each exchange tag adds one pair with val as first and content as second,
                        // keeping document order and duplicates.
                        if ("exchange".equalsIgnoreCase(tag)) {
                            final StringPair pair = new StringPair();
                            pair.setFirst(parser.getAttributeValue("", "val"));
                            pair.setSecond(parser.getAttributeValue("", "content"));
                            this.exchangeItems.add(pair);
                            break;
                        }
                        break;
                    }
                }
            }
        }
        catch (XmlPullParserException e) {
            // A parse or read failure sets resultCode to -102 and leaves whatever items and rates
            // were read before it.
            this.resultCode = -102;
            e.printStackTrace();
        }
        catch (IOException e2) {
            this.resultCode = -102;
            e2.printStackTrace();
        }
    }

    public final int getPriRate() {
        return this.priRate;
    }

    public final int getPreRate() {
        return this.preRate;
    }

    public final List getExchangeItems() {
        return this.exchangeItems;
    }

    @Override
    public final void run() {
        this.execute();
    }
}
