/*
 * Fetches the message templates for the stored account and collects the content attribute of each
 * msgtemplate element as strings, in document order. The constructor sets the command and source
 * ids, plus an appId from AppConfig's account and password. buildQuery sends just those three
 * values. parseResponse also records the error code and description of the response element.
 * templates is created when parsing starts, so getTemplates returns null before a reply is parsed.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.util.encode.Codec;
import alvoVan.max.db.config.AppConfig;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class MsgTemplateRequest extends BaseRequest {

    private ArrayList templates;    

    public MsgTemplateRequest(Handler handler) {
        this.handler = handler;
        commandCode = "1605";
        sourceId = 21;
        requestType = 5888;
        String account = AppConfig.getAccount();
        String password = AppConfig.getPassword();
        appId = Codec.encode(Codec.encrypt(account + "," + password));
        url = "http://service.example/portal/android20.do?";
    }

    @Override
    protected final void buildQuery() {
        StringBuilder sb = new StringBuilder();
        sb.append("cd=").append(commandCode)
        .append("&").append("si=").append(sourceId)
        .append("&").append("ap=").append(appId);
        // Gives cd=1605&si=21&ap=<appId>.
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
                    case XmlPullParser.START_DOCUMENT:
                        // A fresh list per document, so templates from an earlier parse are
                        // dropped.
                        templates = new ArrayList();
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = xmlPullParser.getName();
                        if(tagName.equalsIgnoreCase("response")) {
                            String errorCode = xmlPullParser.getAttributeValue("", "error");
                            if (errorCode != null) {
                                resultCode = Integer.parseInt(errorCode);
                            }
                            resultDescription = xmlPullParser.getAttributeValue("", "description");
                        } else if(tagName.equals("msgtemplate")) {
                        	// Elements without a content attribute add nothing: for three
                        	// msgtemplate tags with one lacking content, the list holds two
                        	// strings.
                        	if (xmlPullParser.getAttributeValue("", "content") != null) {
                        		templates.add(xmlPullParser.getAttributeValue("", "content"));
                        	}
                        }
                        break;
                 }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // Parse or read errors are only printed here. resultCode is left unchanged, and
            // templates keeps what was read before the error.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public final ArrayList getTemplates() {
        return templates;
    }

    @Override
    public final void run() {
        execute();
    }
}
