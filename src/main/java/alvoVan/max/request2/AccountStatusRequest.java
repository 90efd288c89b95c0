/*
 * Sends command 1802 with a list of ids and keeps only the error code and description from the XML
 * reply. The constructor joins the given ids into one comma-separated string, then encrypts and
 * encodes both that string and the stored account and password. buildQuery turns these fields into
 * queryString, parseResponse reads responseBody with a pull parser, and run hands off to the
 * inherited execute.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.util.encode.Codec;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.BaseRequest;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AccountStatusRequest extends BaseRequest {
    private String accountIds;

    public AccountStatusRequest(final Handler handler, final ArrayList list) {
        this.handler = handler;
        this.sourceId = 21;
        this.commandCode = "1802";
        this.requestType = 6624;
        // Joining puts a comma only before elements after the first, so [7, 9] becomes "7,9". An
        // empty list leaves the string empty and sends just "accountids:".
        final StringBuilder accountIds = new StringBuilder();
        for (int i = 0; i < list.size(); ++i) {
            if (i != 0) {
                accountIds.append(",");
            }
            accountIds.append(list.get(i));
        }
        this.accountIds = Codec.encode(Codec.encrypt("accountids:" + accountIds));
        this.appId = Codec.encode(Codec.encrypt(AppConfig.getAccount() + "," + AppConfig.getPassword()));
        this.url = "http://service.example/portal/android20.do?";
    }

    @Override
    protected final void buildQuery() {
        final StringBuilder sb = new StringBuilder();
        // Parameters go out in the order cd, si, ap, pc, and the encoded values are appended as
        // they are, with no further escaping here.
        sb.append("cd=").append(this.commandCode).append("&si=").append(this.sourceId).append("&ap=").append(this.appId).append("&pc=").append(this.accountIds);
        this.queryString = sb.toString();
    }

    @Override
    protected final void parseResponse() {
        final StringReader input = new StringReader(this.responseBody);
        final XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(input);
            // Event 1 is XmlPullParser.END_DOCUMENT and 2 is START_TAG, and only a response start
            // tag is read. A non-numeric error attribute makes Integer.parseInt throw
            // NumberFormatException, which the catches below don't handle.
            for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                switch (eventType) {
                    case 2: {
                        if (parser.getName().equalsIgnoreCase("response")) {
                            final String error = parser.getAttributeValue("", "error");
                            if (error != null) {
                                this.resultCode = Integer.parseInt(error);
                            }
                            this.resultDescription = parser.getAttributeValue("", "description");
                            break;
                        }
                        break;
                    }
                }
            }
        }
        catch (XmlPullParserException e) {
            // Malformed XML or a read failure sets resultCode to -102, replacing any value already
            // taken from the response tag.
            e.printStackTrace();
            this.resultCode = -102;
        }
        catch (IOException e2) {
            e2.printStackTrace();
            this.resultCode = -102;
        }
    }

    @Override
    public final void run() {
        this.execute();
    }
}
