/*
 * Builds a request that sends an album identifier and the account credentials, both run through
 * Codec.encrypt and then Codec.encode, and reads the result code and description from the XML
 * reply. The constructor fixes the command, request type and URL and prepares both values;
 * buildQuery joins them into the query string; parseResponse scans the reply held in responseBody.
 * run hands control to the inherited execute.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.util.encode.Codec;
import alvoVan.max.request.BaseRequest;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AlbumRequest extends BaseRequest {
    /**
     * Holds "albumid:" plus the caller's id after encrypt and encode; it is sent as the pc
     * parameter.
     */
    private String albumId;

    public AlbumRequest(Handler handler, String albumid, int actionMode){
        this.handler = handler;
        sourceId = 21;
        // actionMode 1 selects command 1103 and request type 5216; any other value, including 0 or
        // a negative, falls through to 1104 and 5232.
        if(actionMode == 1){
            commandCode = "1103";
            requestType = 5216;
        }else{
            commandCode = "1104";
            requestType = 5232;
        }
        albumId = Codec.encode(Codec.encrypt("albumid:" + albumid));
        appId = Codec.encode(Codec.encrypt(AppConfig.getAccount() + ","
                + AppConfig.getPassword()));
        url = "http://service.example/portal/android20.do?";
    }

    @Override
    protected final void parseResponse() {
        StringReader stringReader = new StringReader(responseBody);
        XmlPullParser xmlPullParser = Xml.newPullParser();
        try {
            xmlPullParser.setInput(stringReader);
            int eventType = xmlPullParser.getEventType();
            while(eventType!=XmlPullParser.END_DOCUMENT){
                switch(eventType){
                case XmlPullParser.START_TAG:
                    // Only the response element is read and every other tag is skipped; a missing
                    // error attribute leaves resultCode at whatever it held before.
                    if(xmlPullParser.getName().equalsIgnoreCase("response")){
                        String errorCode = xmlPullParser.getAttributeValue("","error");
                        if(errorCode!=null){
                            resultCode = Integer.parseInt(errorCode);
                        }
                        resultDescription = xmlPullParser.getAttributeValue("", "description");
                    }
                    break;
                }

                eventType = xmlPullParser.next();
                
                }
            
        } catch (XmlPullParserException e) {
            // Malformed XML or a read failure is not rethrown; it ends parsing with resultCode set
            // to -102.
            e.printStackTrace();
            resultCode = -102;
        } catch (IOException e) {
            e.printStackTrace();
            resultCode = -102;
        }
        
    }

    @Override
    protected final void buildQuery() {
        StringBuilder stringBuilder = new StringBuilder();
        // With action mode 1 this yields "cd=1103&si=21&ap=<credentials>&pc=<album id>", with cd
        // placed first, unlike most requests here.
        stringBuilder.append("cd="+commandCode+"&"+"si="+sourceId+"&"+"ap="+appId+"&pc="+albumId);
        queryString = stringBuilder.toString();
    }

    @Override
    public final void run() {
        execute();
    }
}
