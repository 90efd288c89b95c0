/*
 * Asks the portal about an update for a package and reads back the result code and description.
 * The constructor pairs the stored account with the given password, encrypts and encodes them as
 * ap, and records the package name, version name and update type. buildQuery sends these as pn, vn
 * and type, along with command 0035, source id 6 and the app version. parseResponse reads only the
 * response element's error and description attributes.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.util.encode.Codec;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.services.http.UrlBuilder;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class VersionUpdateRequest extends BaseRequest {
    private String packageName;
    private String updateType;
    private String versionName;

    public VersionUpdateRequest(Handler h, String packageName,
                                String versionName, String password, String updateType) {
        this.handler = h;
        // The password comes from the argument, not from stored settings, and is joined to the
        // stored account with a comma before encryption.
        this.appId = Codec.encode(Codec.encrypt(AppConfig.getAccount() + "," + password));
        this.packageName = packageName;
        this.sourceId = 6;
        this.commandCode = "0035";
        this.updateType = updateType;
        this.versionName = versionName;
        this.requestType = 8544;
        url = UrlBuilder.build(UrlBuilder.build(sourceId, commandCode));
        url += "/gprs/ma.asp?";
        this.url= "http://service.portal.example/portal/android20.do?";
    }

    @Override
    protected final void buildQuery() {
        StringBuilder sb = new StringBuilder();
        sb.append("cd=").append(commandCode);
        sb.append("&si=").append(sourceId);
        sb.append("&vi=").append(AppConfig.getVersion());
        sb.append("&ap=").append(appId);
        sb.append("&pn=").append(packageName);
        // type and vn are appended as given, so a null argument appears in the query as the text
        // null.
        sb.append("&type=").append(updateType);
        sb.append("&vn=").append(versionName);
        this.queryString = sb.toString();
    }

    @Override
    protected final void parseResponse() {
        StringReader sr = new StringReader(responseBody);
        try {
            XmlPullParser xmlRes = Xml.newPullParser();
            xmlRes.setInput(sr);
            int eventType = xmlRes.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if ("response".equalsIgnoreCase(xmlRes.getName())) {
                            String resultCodeStr = xmlRes.getAttributeValue("",
                                    "error");
                            if (resultCodeStr != null) {
                                // A non-numeric error attribute throws NumberFormatException,
                                // which neither catch below handles.
                                resultCode = Integer.parseInt(resultCodeStr);
                            }
                            resultDescription = xmlRes.getAttributeValue("",
                                    "description");
                        }
                        break;
                    default:
                        break;
                }
                eventType = xmlRes.next();
            }
        } catch (XmlPullParserException e) {
            // When the XML cannot be parsed, -102 replaces any result code already read.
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
