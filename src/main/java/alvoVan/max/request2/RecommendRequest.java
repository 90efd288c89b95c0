/*
 * Fetches recommendation text with command 1907 and turns it into a list of three-part entries.
 * parseResponse appends the text that follows each recommend tag to recommendText, and
 * getRecommendList later splits that text into StringTriple objects. Because getRecommendList only
 * reads recommendText, it yields entries only after a parse has filled it.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.util.encode.Codec;
import alvoVan.max.data.StringTriple;
import alvoVan.max.request.BaseRequest;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class RecommendRequest extends BaseRequest {
    private String recommendText;

    public RecommendRequest(final Handler handler) {
        // The field starts empty so the appends in parseResponse never begin from null.
        this.recommendText = "";
        this.handler = handler;
        this.sourceId = 21;
        this.commandCode = "1907";
        this.appId = Codec.encode(Codec.encrypt(AccountSession.getCredentials()));
        this.requestType = 6352;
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
        try {
            final XmlPullParser parser = Xml.newPullParser();
            parser.setInput(input);
            for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                switch (eventType) {
                    case 2: {
                        if ("response".equalsIgnoreCase(parser.getName())) {
                            final String error = parser.getAttributeValue("", "error");
                            if (error != null) {
                                this.resultCode = Integer.parseInt(error);
                            }
                            this.resultDescription = parser.getAttributeValue("", "description");
                            break;
                        }
                        if ("recommend".equalsIgnoreCase(parser.getName())) {
                            // Advancing one event moves to the recommend element's text, and the
                            // outer loop's next() then moves past it. The text of several
                            // recommend tags is concatenated in order.
                            parser.next();
                            this.recommendText = this.recommendText + parser.getText();
                            break;
                        }
                        break;
                    }
                }
            }
        }
        catch (XmlPullParserException e) {
            this.resultCode = -102;
            e.printStackTrace();
        }
        catch (IOException e2) {
            this.resultCode = -102;
            e2.printStackTrace();
        }
    }

    public final List getRecommendList() {
        List list = null;
        // Text without both a colon and a period gives null, not an empty list, and so does text
        // where no segment has three parts.
        if (this.recommendText != null && this.recommendText.indexOf(":") != -1 && this.recommendText.indexOf(".") != -1) {
            // Newlines are removed first and the stripped text is stored back, so a later call
            // works on the same cleaned string.
            this.recommendText = this.recommendText.replaceAll("\n", "");
            // The period is escaped because split takes a regex, so "a:b:c.d:e" splits into
            // "a:b:c" and "d:e".
            final String[] split = this.recommendText.split("\\.");
            for (int length = split.length, i = 0; i < length; ++i) {
                final String[] split2 = split[i].split(":");
                // Only segments with exactly three colon-separated parts become entries, stored in
                // reverse order. For "a:b:c", third is a, second is b and first is c; "d:e" is
                // skipped.
                if (split2.length == 3) {
                    final StringTriple obj = new StringTriple();
                    obj.setThird(split2[0]);
                    obj.setSecond(split2[1]);
                    obj.setFirst(split2[2]);
                    if (list == null) {
                        list = new ArrayList();
                    }
                    list.add(obj);
                }
            }
        }
        return list;
    }

    @Override
    public final void run() {
        this.execute();
    }
}
