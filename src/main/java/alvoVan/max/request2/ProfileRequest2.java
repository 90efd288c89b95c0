/*
 * Sends command 1903 with the session credentials and a pc value, both encrypted and then encoded,
 * and takes only the error code and description from the reply. The constructor prepares every
 * parameter, buildQuery joins them into queryString, and run delegates to the inherited execute.
 * No data beyond the result fields is kept.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.app.AppLog;
import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.util.encode.Codec;
import alvoVan.max.request.BaseRequest;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ProfileRequest2 extends BaseRequest {
    private String encodedPc;

    public ProfileRequest2(final Handler handler, final String pc) {
        this.handler = handler;
        this.commandCode = "1903";
        this.sourceId = 21;
        this.appId = Codec.encode(Codec.encrypt(AccountSession.getCredentials()));
        this.requestType = 6160;
        this.encodedPc = Codec.encode(Codec.encrypt(pc));
        this.url = "http://service.example/portal/android20.do?";
        // Logs the raw pc under the tag "pc", after its encoded form has been stored in encodedPc.
        AppLog.error("pc", pc);
    }

    @Override
    protected final void buildQuery() {
        final StringBuilder sb = new StringBuilder();
        sb.append("si=").append(this.sourceId).append("&").append("cd=").append(this.commandCode).append("&").append("ap=").append(this.appId).append("&").append("pc=").append(this.encodedPc);
        this.queryString = sb.toString();
    }

    @Override
    protected final void parseResponse() {
        final StringReader input = new StringReader(this.responseBody);
        try {
            final XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input);
            // The loop stops at event 1, END_DOCUMENT, and only START_TAG events (2) named
            // response are read; other tags and text are skipped.
            for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                switch (eventType) {
                    case 2: {
                        if ("response".equalsIgnoreCase(parser.getName())) {
                            // A missing error attribute leaves resultCode as it was, while
                            // description is always overwritten, possibly with null.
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
            // Malformed XML or a read failure sets resultCode to -102.
            this.resultCode = -102;
            e.printStackTrace();
        }
        catch (IOException e2) {
            this.resultCode = -102;
            e2.printStackTrace();
        }
    }

    @Override
    public final void run() {
        this.execute();
    }
}
