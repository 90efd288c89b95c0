/*
 * Requests one page of card entries, sending the page size and page number as given along with the
 * version string and the encoded account and password. parseResponse walks the XML reply, takes
 * the error code and description from the response tag, and turns each card tag into a ContactCard
 * collected in the list that getCards returns. The list is created fresh at the start of each
 * parse, so getCards returns null until parseResponse has run.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.data.ContactCard;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.BaseRequest;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class BankCardListRequest extends BaseRequest {
    private List cards;
    private ContactCard currentCard;
    private String deviceId;
    private String page;
    private String pageSize;

    /**
     * pageSize and page are kept as strings and sent unchanged, so no range check happens here.
     */
    public BankCardListRequest(final Handler handler, final String pageSize, final String page) {
        this.handler = handler;
        this.commandCode = "2203";
        this.sourceId = 25;
        // deviceId holds AppConfig.getVersion(), which is sent as the vi parameter.
        this.deviceId = AppConfig.getVersion();
        this.pageSize = pageSize;
        this.page = page;
        this.appId = this.encodeParam(AppConfig.getAccount() + "," + AppConfig.getPassword());
        this.requestType = 8640;
        this.url = "http://service.example/portal/android20.do?";
    }

    @Override
    protected final void buildQuery() {
        final StringBuilder sb = new StringBuilder();
        sb.append("si=").append(this.sourceId).append("&").append("cd=").append(this.commandCode).append("&").append("ps=").append(this.pageSize).append("&").append("pg=").append(this.page).append("&").append("vi=").append(this.deviceId).append("&").append("ap=").append(this.appId);
        this.queryString = sb.toString();
    }

    @Override
    protected final void parseResponse() {
        final StringReader input = new StringReader(this.responseBody);
        this.cards = new ArrayList();
        try {
            final XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input);
            for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                // getName is null for events other than tags, which is why the checks below are
                // written as literal.equalsIgnoreCase(tag): with a null tag they simply return
                // false.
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
                        // Card attributes land in ContactCard fields with other names: num goes to
                        // name, bank to phone and name to email. A missing attribute leaves that
                        // field null, and each card tag adds a new object in document order.
                        if ("card".equalsIgnoreCase(tag)) {
                            (this.currentCard = new ContactCard()).setName(parser.getAttributeValue("", "num"));
                            this.currentCard.setPhone(parser.getAttributeValue("", "bank"));
                            this.currentCard.setEmail(parser.getAttributeValue("", "name"));
                            this.cards.add(this.currentCard);
                            break;
                        }
                        if ("exchange".equalsIgnoreCase(tag)) {}
                        break;
                    }
                }
            }
        }
        catch (XmlPullParserException e) {
            // On a parse or read error, cards keeps the entries added before the failure and
            // resultCode becomes -102.
            this.resultCode = -102;
            e.printStackTrace();
        }
        catch (IOException e2) {
            this.resultCode = -102;
            e2.printStackTrace();
        }
    }

    public final List getCards() {
        return this.cards;
    }

    @Override
    public final void run() {
        this.execute();
    }
}
