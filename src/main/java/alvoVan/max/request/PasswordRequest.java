/*
 * Sends a password-retrieval request to the portal and reads back its result code and description.
 * The constructor runs the given password and the default account credentials through Codec,
 * encrypting and then encoding each. buildQuery places them in the pc and ap parameters together
 * with the command code and source id. parseResponse copies the response element's error and
 * description attributes into resultCode and resultDescription.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.util.encode.Codec;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 *
 * 密码取回
 *
 */
public final class PasswordRequest extends BaseRequest {
    private String password;
    private int mode;

    public PasswordRequest(Handler h, String password, int mode) {
        this.handler = h;
        // The password is encrypted first and then encoded, so the query carries the encoded
        // ciphertext rather than the plain text.
        this.password = Codec.encode(Codec.encrypt(password));
        this.mode = mode;
        this.commandCode = "0404";
        this.sourceId = 21;
        this.appId = Codec
                .encode(Codec.encrypt(AccountSession.getDefaultCredentials()));
        this.requestType = 4400;
        this.url = "http://service.portal.example/portal/android20.do?";
    }

    @Override
    protected final void buildQuery() {
        StringBuilder sb = new StringBuilder();
        sb.append("cd=").append(commandCode);
        sb.append("&si=").append(sourceId);
        sb.append("&ap=").append(appId);
        sb.append("&pc=").append(password);
        this.queryString = sb.toString();
    }

    @Override
    protected final void parseResponse() {
        StringReader sr = new StringReader(responseBody);
        XmlPullParser xmlData = Xml.newPullParser();

        try {
            xmlData.setInput(sr);
            int eventType = xmlData.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // getName is non-null on a start tag, so this call needs no null guard;
                        // all other elements are skipped.
                        if (xmlData.getName().equalsIgnoreCase("response")) {
                            String errorCode = xmlData.getAttributeValue("",
                                    "error");
                            if (errorCode != null) {
                                // A non-numeric error attribute throws NumberFormatException,
                                // which neither catch below handles.
                                resultCode = Integer.parseInt(errorCode);
                            }
                            resultDescription = xmlData.getAttributeValue("",
                                    "description");
                        }
                        break;
                }
                eventType = xmlData.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void run() {
        execute();
    }

}
