/*
 * Asks the portal for a hint about one phone number and reads back a hint text and a percent
 * value. The constructor encrypts and encodes the number, and builds an appId the same way from
 * the stored account and password. buildQuery sends these with the command and source ids only.
 * parseResponse fills the public fields ipHint and percent from an iphint element and also takes
 * the error code and description.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.util.encode.Codec;
import alvoVan.max.db.config.AppConfig;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class IpHintRequest extends BaseRequest {

    private String phoneNumber;
    /**
     * Stays null unless an iphint element has non-empty text; a later empty element does not clear
     * an earlier value.
     */
    public String ipHint;
    /**
     * Becomes the empty string, not null, when the iphint element has no percent attribute.
     */
    public String percent;

    public IpHintRequest(Handler handler, String pn) {
        this.handler = handler;
        commandCode = "1102";
        sourceId = 21;
        requestType = 4608;
        phoneNumber = Codec.encode(Codec.encrypt(pn));
        String account = AppConfig.getAccount();
        String password = AppConfig.getPassword();
        appId = Codec.encode(Codec.encrypt(account + "," + password));
        url = "http://service.example/portal/android20.do?";
    }

    @Override
    protected final void buildQuery() {
        StringBuilder sb = new StringBuilder();
        // Gives cd=1102&si=21&ap=<appId>&pc=<encoded number>, with no vi or vc fields.
        sb.append("cd=").append(commandCode)
        .append("&").append("si=").append(sourceId)
        .append("&").append("ap=").append(appId)
        .append("&").append("pc=").append(phoneNumber);
        queryString = sb.toString();
    }

    @Override
    protected final void parseResponse() {
        StringReader sr = new StringReader(responseBody);
        XmlPullParser xmlPullParser = Xml.newPullParser();
        try {
            xmlPullParser.setInput(sr);
            int eventType = xmlPullParser.getEventType();
            while(eventType!=XmlPullParser.END_DOCUMENT) {
                 switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tagName = xmlPullParser.getName();
                        // response is matched ignoring case, but iphint only in exact lower case.
                        if(tagName.equalsIgnoreCase("response")) {
                            String errorCode = xmlPullParser.getAttributeValue("", "error");
                            if (errorCode != null) {
                                resultCode = Integer.parseInt(errorCode);
                            }
                            resultDescription = xmlPullParser.getAttributeValue("", "description");
                        } else if(tagName.equals("iphint")) {
                        	percent = xmlPullParser.getAttributeValue("", "percent") == null? "" :xmlPullParser.getAttributeValue("", "percent");
                            // nextText reads the element's text and leaves the parser on its
                            // closing tag, so the next() below moves past that tag.
                            String hint = xmlPullParser.nextText();
                            if (hint != null && !"".equals(hint)) {
                                ipHint = hint;
                            }
                        } 
                        break;
                 }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // -102 marks a parse or read failure; fields set before it keep their values.
            resultCode = -102;
            e.printStackTrace();
        } catch (IOException e) {
            resultCode = -102;
            e.printStackTrace();
        }
    }

    
    @Override
    public final void run() {
        execute();
    }
}
