/*
 * Pulls push notifications newer than a given dateline from a notify server and turns each notify
 * element of the XML reply into a PushMessage. Each message is kept in notifies and also stored
 * through NoticeStore. buildQuery assembles the query from the stored account, version, user level
 * and system key, plus the dateline. parseResponse strips the XML declaration and newlines and
 * finds the notifies element, recording its tm attribute as the server time. It then hands the
 * parser to parseNotifies, which walks the following events until an event named notifies or the
 * end of the document.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.app.AppLog;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.db.dao.NoticeStore;
import alvoVan.max.project.im.model.LinkItem;
import alvoVan.max.project.im.model.PicItem;
import alvoVan.max.project.im.model.PushMessage;
import alvoVan.max.project.im.model.SpanItem;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 *
 * 推送信息
 *
 */
public final class NotifyRequest extends BaseRequest {
    private String serverTime;
    /**
     * Filled by parseNotifies in document order; only messages with non-empty content are added.
     */
    public List notifies = new ArrayList();
    private boolean parsed = false;
    /**
     * Passed through unchanged as the t parameter, so the caller decides its format.
     */
    private String dateline;

    public NotifyRequest(Handler h,String t) {
        this.handler = h;
        this.requestType = 8704;
        AppLog.debug("dateline:"+t);
        this.dateline=t;
        this.url = "http://info.notify.example:8080/pull?";
        this.maxRetries = 0;
    }

    /**
     * One PushMessage collects notify attributes, title, spans and links until the notify end tag,
     * where it is saved if it has content and replaced by a fresh one. The loop stops at the next
     * event named notifies, normally its end tag.
     */
    private void parseNotifies(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        PushMessage pushmessage = new PushMessage();
        int event;
        while (true) {
            event = parser.next();
            // Text events have no name, so the stop checks run only on named events.
            if (parser.getName() != null) {
                if (parser.getName().equals("notifies")) {
                    break;
                } else if(parser.getEventType() ==XmlPullParser.END_DOCUMENT){
                    break;
                }
            }
            String name = parser.getName();
            if (event == XmlPullParser.START_TAG) {
                if ("notify".equalsIgnoreCase(name)) {
                    pushmessage.setType(parser.getAttributeValue("", "type"));
                    pushmessage.setAction(parser.getAttributeValue("", "action"));
                    pushmessage.setFrom(parser.getAttributeValue("", "from"));
                    // dateline is read as seconds and multiplied by 1000 for Date's milliseconds,
                    // so 1000 becomes 1000000 ms. A missing or non-numeric value throws, which the
                    // catch in parseResponse absorbs, keeping the notifies gathered so far.
                    pushmessage.setDate(new Date(Long.parseLong(parser.getAttributeValue("","dateline")) * 1000));
                    pushmessage.setChannelName(parser.getAttributeValue("", "channel-name"));
                    pushmessage.setChannelIcon(parser.getAttributeValue("", "channel-icon"));
                } else if ("title".equalsIgnoreCase(name)) {
                    // Steps onto the text event inside title so that getText returns its text
                    // rather than the tag.
                    parser.next();
                    pushmessage.setTitle(parser.getText());
                } else if ("pic".equalsIgnoreCase(name)) {
                    pushmessage.setPicUrl(parser.getAttributeValue("", "href"));
                } else if ("span".equalsIgnoreCase(name)) {
                    parser.next();
                    // 构造一条span
                    SpanItem spanitem = new SpanItem();
                    spanitem.setText(parser.getText());
                    pushmessage.addItem(spanitem);
                } else if ("a".equalsIgnoreCase(name)) {
                    // 构造一条连接
                    LinkItem linkItem = new LinkItem();
                    // The link's href goes onto the message's url, while the LinkItem carries only
                    // the link text.
                    pushmessage.setUrl(parser.getAttributeValue("", "href"));
                    parser.next();
                    linkItem.setText(parser.getText());
                    pushmessage.addItem(linkItem);
                } else if ("pic".equalsIgnoreCase(name)) {
                    // 构造一条图片
                    PicItem picItem = new PicItem();
                    picItem.setUrl(parser.getAttributeValue("", "href"));
                    pushmessage.addItem(picItem);
                }
            } else if (event == XmlPullParser.END_TAG) {
                if ("notify".equalsIgnoreCase(name)) {
                    // A notify block whose content is null or empty is dropped and not stored.
                    if (pushmessage.getContent() != null && !pushmessage.getContent().equals("")) {
                        notifies.add(pushmessage);
                        NoticeStore.insertNotice(pushmessage);
                    }
                    pushmessage = new PushMessage();
                }
            }
        }
    }

    @Override
    protected final void buildQuery() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("tm=qy").append("&id=").append(AppConfig.getAccount())
                .append("&mn=").append("10").append("&p=").append("and")
                .append("&v=").append(AppConfig.getVersion()).append("&g=")
                .append(AppConfig.getUserLevel()).append("&f=")
                .append(AppConfig.getSystemKey()).append("&t=").append(dateline);

        queryString = buffer.toString();
    }

    @Override
    protected final void parseResponse() {
        // The exact UTF-8 declaration string and every newline are removed before parsing, so
        // newline text events between tags do not appear.
        responseBody=responseBody.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "").replace("\n","");
        StringReader sr = new StringReader(responseBody);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(sr);
            // Any exception from parsing, including number errors inside parseNotifies, is caught
            // below and only printed. serverTime and notifies keep whatever was read before the
            // failure.
            while (parser.getEventType()!=XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType()==XmlPullParser.START_TAG) {
                    if (parser.getName().equals("notifies")) {
                        serverTime = parser.getAttributeValue("", "tm");
                        parseNotifies(parser);
                    }
                }
                parser.next();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 返回服务端时间
     */
    public final String getServerTime() {
        // Null until a notifies element with a tm attribute has been parsed.
        return serverTime;
    }

    @Override
    public final void run() {
        execute();
    }

}
