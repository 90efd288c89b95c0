/*
 * Requests one page of vcards, ten per page, for the stored account and turns each vcard element
 * of the XML reply into a VCard. The constructor sets the page index, plus an appId from
 * AppConfig's account and password. buildQuery sends these with the page as pg and ps.
 * parseResponse fills the vcards list and records the error code and description of the response
 * element. The list is created when parsing starts, so getVcards returns null before a reply is
 * parsed.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.app.sns.VCard;
import alvoVan.max.util.encode.Codec;
import alvoVan.max.db.config.AppConfig;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class VcardListRequest2 extends BaseRequest {

    private List vcards;
    /**
     * Starts at 1, but the constructor replaces it with the given index.
     */
    private int pageIndex = 1;
    /**
     * Sent as ps; nothing here changes it from 10.
     */
    private int pageSize = 10;

    public VcardListRequest2(Handler handler, int index) {
        this.handler = handler;
        commandCode = "1401";
        sourceId = 21;
        appId = Codec.encode(Codec.encrypt(AppConfig.getAccount() + "," + AppConfig.getPassword()));
        this.pageIndex = index;
        requestType = 6528;
        url = "http://service.example/portal/android20.do?";
    }

    @Override
    protected final void buildQuery() {
        StringBuilder sb = new StringBuilder();
        // For index 3 the query is cd=1401&si=21&ap=<appId>&pg=3&ps=10.
        sb.append("cd=").append(commandCode)
        .append("&").append("si=").append(sourceId)
        .append("&").append("ap=").append(appId)
        .append("&").append("pg=").append(pageIndex)
        .append("&").append("ps=").append(pageSize);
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
                        // A fresh list per document, so vcards from an earlier parse are not kept.
                        vcards = new ArrayList();
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = xmlPullParser.getName();
                        if(tagName.equalsIgnoreCase("response")) {
                            String errorCode = xmlPullParser.getAttributeValue("", "error");
                            if (errorCode != null) {
                                resultCode = Integer.parseInt(errorCode);
                            }
                            resultDescription = xmlPullParser.getAttributeValue("", "description");
                        } else if(tagName.equals("vcard")) {
                            VCard vcard = new VCard();
                            // Each absent text attribute becomes the empty string, so the string
                            // fields set here are never null.
                            vcard.accountId = xmlPullParser.getAttributeValue("", "accountid") == null? "" : xmlPullParser.getAttributeValue("", "accountid");
                            vcard.nickname = xmlPullParser.getAttributeValue("", "nickname") == null? "" : xmlPullParser.getAttributeValue("", "nickname");
                            vcard.role = xmlPullParser.getAttributeValue("", "role") == null? "" : xmlPullParser.getAttributeValue("", "role");
                            vcard.birthday = xmlPullParser.getAttributeValue("", "birthday") == null? "" : xmlPullParser.getAttributeValue("", "birthday");
                            vcard.city = xmlPullParser.getAttributeValue("", "city") == null? "" : xmlPullParser.getAttributeValue("", "city");
                            vcard.photoUrl = xmlPullParser.getAttributeValue("", "photourl") == null? "" : xmlPullParser.getAttributeValue("", "photourl");
                            // status becomes 0 when absent. When present it must be numeric, since
                            // Integer.parseInt throws NumberFormatException, which the catches
                            // below do not take.
                            vcard.status = xmlPullParser.getAttributeValue("", "status") == null? 0 : Integer.parseInt(xmlPullParser.getAttributeValue("", "status"));
                            vcard.interRole = xmlPullParser.getAttributeValue("", "interrole") == null? "" : xmlPullParser.getAttributeValue("", "interrole");
                            vcard.interBeginAge = xmlPullParser.getAttributeValue("", "interbage") == null? "" : xmlPullParser.getAttributeValue("", "interbage");
                            vcard.interEndAge = xmlPullParser.getAttributeValue("", "intereage") == null? "" : xmlPullParser.getAttributeValue("", "intereage");
                            vcard.interEvent = xmlPullParser.getAttributeValue("", "interevent") == null? "" : xmlPullParser.getAttributeValue("", "interevent");
                            vcard.distance = xmlPullParser.getAttributeValue("", "distance") == null? "" : xmlPullParser.getAttributeValue("", "distance");
                            // Added at the opening tag, so the list follows document order and a
                            // self-closing vcard still counts.
                            vcards.add(vcard);
                        } 
                        break;
                 }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // A parse or read error sets resultCode to -102 and keeps the vcards read so far.
            resultCode = -102;
            e.printStackTrace();
        } catch (IOException e) {
            resultCode = -102;
            e.printStackTrace();
        }
    }

    public final List getVcards() {
        return vcards;
    }

    @Override
    public final void run() {
        execute();
    }
}
