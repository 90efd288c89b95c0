/*
 * Fetches notice text for a command code chosen by the caller, sending the Codec-processed session
 * credentials. parseResponse records the result code from the response element and stores the
 * content of text events. getText then turns each "*" into a line break.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.util.encode.Codec;
import alvoVan.max.request.BaseRequest;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class NoticeRequest extends BaseRequest {
    /**
     * Holds only the last text event seen. With several text nodes, including whitespace between
     * tags, which the parser's next() reports as text, only the final one remains.
     */
    private String text;

    public NoticeRequest(Handler handler, String cd) {
        this.handler = handler;
        this.sourceId = 21;
        appId = Codec.encode(Codec.encrypt(AccountSession.getCredentials()));
        this.requestType = 6320;
        commandCode = cd;
        this.url = "http://service.example/portal/android20.do?";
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
                String name = xmlPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("response".equalsIgnoreCase(name)) {
                            String errorCode = xmlPullParser.getAttributeValue("", "error");
                            if (errorCode != null) {
                                resultCode = Integer.parseInt(errorCode);
                            }
                            resultDescription = xmlPullParser.getAttributeValue("", "description");
                        }
                        break;
                    // Each text event overwrites the field rather than appending to it.
                    case XmlPullParser.TEXT:
                        text = xmlPullParser.getText();
                        break;
                }

                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // On failure resultCode becomes -102, and any text read so far is kept.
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
        temp.append("ap=");
        temp.append(appId);

        queryString = temp.toString();
    }

    public final String getText() {
        // Each asterisk becomes a space followed by a newline, so "Line one*Line two" becomes
        // "Line one \nLine two". The backslash is needed because a bare * is a regex quantifier.
        // This expects parsing to have stored some text.
        return text.replaceAll("\\*", " \n");
    }

    @Override
    public final void run() {
        execute();
    }
}
