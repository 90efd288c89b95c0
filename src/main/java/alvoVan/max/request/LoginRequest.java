/*
 * Builds the phone-login query for the portal and reads the login result from its XML reply. The
 * constructor fixes the command code, source id, app id, request type and both URLs in inherited
 * fields. buildQuery combines these with the phone number, app version, system key and device
 * model into queryString. parseResponse reads responseBody to fill resultCode, resultDescription
 * and the account, password, description and presentMoney fields, which callers read after the
 * request has run.
 */
package alvoVan.max.request;

import android.os.Build;
import android.os.Handler;
import android.util.Xml;

import alvoVan.max.db.config.AppConfig;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 *
 * 手机登录
 *
 */
public final class LoginRequest extends BaseRequest {
    /**
     * Set from each response or userInfo start tag in document order, so the last such tag wins,
     * even when its attribute is missing and yields null; password follows the same rule.
     */
    public String account;
    public String password;
    private String phone;
    /**
     * Only a userInfo element sets this, so it stays null when the reply has none.
     */
    public String presentMoney;
    public String description;

    public LoginRequest(String phone, Handler h) {
        this.handler = h;
        this.requestType = 4752;
        this.phone = phone;
        this.commandCode = "0017";
        this.sourceId = 6;
        this.appId = "002";
        primaryUrl = "http://service.portal.example/portal/android20.do?";
        fallbackUrl= "http://service.portal.example/portal/android20.do?";

        reservedParam = "/gprs/ma.asp?";
    }

    @Override
    protected final void buildQuery() {
        StringBuilder sb = new StringBuilder();
        sb.append("cd=").append(commandCode);
        sb.append("&").append("si=").append(sourceId);
        sb.append("&").append("vi=").append(AppConfig.getVersion());
        sb.append("&").append("vc=").append(AppConfig.getSystemKey());
        sb.append("&pn=").append(phone);
        sb.append("&ap=").append(appId);
        sb.append("&im=").append("354208038549722");
        sb.append("&pm=");
        String phoneModel = Build.MODEL;
        // A null or empty model falls back to a fixed name, so pm is never empty and the replace
        // below never runs on null.
        if (phoneModel == null || "".equals(phoneModel)) {
            phoneModel = "HTC Desire";
        }
        phoneModel = phoneModel.replace(" ", "_");// 将型号中的空格替换成_
        sb.append(phoneModel);
        this.queryString = sb.toString();
    }

    @Override
    protected final void parseResponse() {
        StringReader sr = new StringReader(responseBody);
        XmlPullParser xmlRes;
        try {
            xmlRes = Xml.newPullParser();
            xmlRes.setInput(sr);
            int eventType = xmlRes.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Tag names are compared ignoring case, so a Response tag matches as well.
                        if ("response".equalsIgnoreCase(xmlRes.getName())) {
                            String resultCodeStr = xmlRes.getAttributeValue("",
                                    "error");
                            if (resultCodeStr != null) {
                                // A non-numeric error attribute throws NumberFormatException,
                                // which neither catch below handles, so it leaves parseResponse.
                                resultCode = Integer.parseInt(resultCodeStr);
                            }
                            resultDescription = xmlRes.getAttributeValue("",
                                    "description");
                            description = xmlRes.getAttributeValue("",
                                    "description");
                            account = xmlRes.getAttributeValue("", "account");
                            password = xmlRes.getAttributeValue("", "pwd");
                        }
                        if ("userInfo".equalsIgnoreCase(xmlRes.getName())) {
                            account = xmlRes.getAttributeValue("", "account");
                            password = xmlRes.getAttributeValue("", "pwd");
                            presentMoney =xmlRes.getAttributeValue("", "presentmoney");
                        }
                        break;
                }
                eventType = xmlRes.next();

            }

        } catch (XmlPullParserException e) {
            // Any XML or read failure sets resultCode to -102, replacing a code already read;
            // fields filled before the failure keep their values.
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
