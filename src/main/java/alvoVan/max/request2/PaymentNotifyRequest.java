/*
 * Sends a Codec-processed payment order string with the session credentials, system key and phone
 * number, then builds a list of payment notification records from the XML reply. parseResponse
 * starts a new list at the document start and opens a NotifyInfo at each notify start tag. It
 * fills that record from the text of known child elements and adds it to the list when notify
 * closes. Callers read the public notifications list after parsing.
 */
package alvoVan.max.request2;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.app.AppLog;
import com.brinevo.sns.app.entity.NotifyInfo;
import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.util.encode.Codec;
import alvoVan.max.request.BaseRequest;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PaymentNotifyRequest extends BaseRequest {
    /**
     * Assigned at the start-document event, so each parsed reply gets a fresh list, which is empty
     * when the reply has no notify elements.
     */
    public ArrayList notifications;
    private String credential;

    public PaymentNotifyRequest(Handler handler, String order) {
        this.handler = handler;
        this.requestType = 6176;
        this.sourceId = 21;
        this.commandCode = "1913";
        appId = Codec.encode(Codec.encrypt(AccountSession.getCredentials()));
        // The caller's order string is run through Codec and sent as pc.
        credential = Codec.encode(Codec.encrypt(order));
        this.url = "http://service.example/portal/android20.do?";
        AppLog.error(order);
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
        temp.append("vc=");
        // System key and phone are read from AppConfig when the query is built.
        temp.append(AppConfig.getSystemKey());
        temp.append("&");
        temp.append("pn=");
        temp.append(AppConfig.getPhone());
        temp.append("&");
        temp.append("ap=");
        temp.append(appId);
        temp.append("&");
        temp.append("pc=");
        temp.append(credential);

        queryString = temp.toString();
    }

    @Override
    protected final void parseResponse() {
        StringReader stringReader = new StringReader(responseBody);
        XmlPullParser xmlPullParser;
        NotifyInfo notifyInfo = null;

        try {
            xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(stringReader);
            int eventType = xmlPullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT){
                // The name is read before the switch so the end-tag branch can match notify; at
                // the start-document event it is null.
                String name = xmlPullParser.getName();

                switch (eventType){
                    case XmlPullParser.START_DOCUMENT:
                        notifications = new ArrayList();
                        break;
                    case XmlPullParser.START_TAG:
                        // 获取 返回码
                        if ("response".equalsIgnoreCase(xmlPullParser.getName())) {
                            String errorCode = xmlPullParser.getAttributeValue("", "error");
                            if (errorCode != null) {
                                resultCode = Integer.parseInt(errorCode);
                            }
                            resultDescription = xmlPullParser.getAttributeValue("", "description");
                        }

                        // Child fields are written to the most recently created NotifyInfo, so
                        // they must follow a notify start tag.
                        if ("notify".equalsIgnoreCase(name)){
                            notifyInfo = new NotifyInfo();
                        }else if ("subject".equalsIgnoreCase(name)){
                            // nextText returns the element's text and leaves the parser on its end
                            // tag, and every double quote is removed, so "\"9.99\"" becomes 9.99.
                            // The loop's next() then steps past that end tag, so these child end
                            // tags never reach the END_TAG branch.
                            notifyInfo.subject = xmlPullParser.nextText().replaceAll("\"", "");
                        }else if ("body".equalsIgnoreCase(name)){
                            notifyInfo.body = xmlPullParser.nextText().replaceAll("\"", "");
                        }else if ("total_fee".equalsIgnoreCase(name)){
                            notifyInfo.totalFee = xmlPullParser.nextText().replaceAll("\"", "");
                        }else if ("sign".equalsIgnoreCase(name)){
                            notifyInfo.sign = xmlPullParser.nextText().replaceAll("\"", "");
                        }else if ("partner".equalsIgnoreCase(name)){
                            notifyInfo.partner = xmlPullParser.nextText().replaceAll("\"", "");
                        }else if ("seller".equalsIgnoreCase(name)){
                            notifyInfo.seller = xmlPullParser.nextText().replaceAll("\"", "");
                        }else if ("out_trade_no".equalsIgnoreCase(name)){
                            notifyInfo.outTradeNo = xmlPullParser.nextText().replaceAll("\"", "");
                        }else if ("notify_url".equalsIgnoreCase(name)){
                            notifyInfo.notifyUrl = xmlPullParser.nextText().replaceAll("\"", "");
                        }else if ("sign_type".equalsIgnoreCase(name)){
                            notifyInfo.signType = xmlPullParser.nextText().replaceAll("\"", "");
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        if("notify".equalsIgnoreCase(name)){
                            // The closed record is added; the local keeps pointing at it until the
                            // next notify start tag replaces it.
                            notifications.add(notifyInfo);
                        }
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            // On failure resultCode becomes -102, and records added before the failure remain in
            // the list.
            resultCode = -102;
            e.printStackTrace();
        }catch (IOException e) {
            resultCode = -102;
            e.printStackTrace();
        }
    }

    @Override
    public final void run() {
        execute();
    }

}
