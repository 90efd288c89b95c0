/*
 * Requests one page of headline entries and maps them by position. The constructor stores the page
 * index and size as strings and encrypts the default credentials into ap. buildQuery writes the
 * command, source, version, ap, phone, page and size into the inherited query string.
 * parseResponse reads the result code and description, and builds one ImageLoadListener per
 * headline element into headlineMap. getHeadlineMap returns null until a response has been parsed,
 * and run delegates to the inherited execute.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import com.brinevo.sns.app.sns.ImageLoadListener;
import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.util.encode.Codec;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class HeadlineListRequest extends BaseRequest {

   /**
    * Keys are zero-based positions, pos minus one, and values are ImageLoadListener objects built
    * from headline attributes.
    */
   private HashMap headlineMap;

   private String pageSize;// 每页大小 可指定

   private String pageIndex;// 页码 可指定

   public HeadlineListRequest(Handler handler, String pageIndex, String pageSize) {
      super.handler = handler;
      super.appId = Codec.encode(Codec.encrypt(AccountSession
            .getDefaultCredentials()));
      super.sourceId = 21;
      super.commandCode = "2101";
      this.pageIndex = pageIndex;
      this.pageSize = pageSize;
      super.requestType = 6000;
      super.url = "http://service.example/portal/android20.do?";
   }

   @Override
   protected final void buildQuery() {

      StringBuilder builder = new StringBuilder();

      builder.append("cd=").append(super.commandCode);
      builder.append("&si=").append(super.sourceId);
      builder.append("&vi=").append(AppConfig.getVersion());
      builder.append("&ap=").append(super.appId);
      builder.append("&pn=").append(AppConfig.getPhone());
      // Page index and size are passed through as given, with no validation or default; a null
      // argument is appended as the text null.
      builder.append("&pg=").append(this.pageIndex);
      builder.append("&ps=").append(this.pageSize);

      super.queryString = builder.toString();
   }

   @Override
   protected final void parseResponse() {
      StringReader reader = new StringReader(super.responseBody);

      try {
         XmlPullParser xmlParser = Xml.newPullParser();
         xmlParser.setInput(reader);
         int eventType = xmlParser.getEventType();

         while (true) {
            switch (eventType) {
            case XmlPullParser.END_DOCUMENT:
               return;

            case XmlPullParser.START_DOCUMENT:
               // A new map for each document means each parse drops the entries of an earlier
               // response.
               this.headlineMap = new HashMap();
               break;

            case XmlPullParser.START_TAG:
               String name = xmlParser.getName();

               if ("response".equalsIgnoreCase(name)) {
                  String value = xmlParser.getAttributeValue("", "error");

                  if (value != null) {
                     super.resultCode = Integer.parseInt(value);
                  }

                  value = xmlParser.getAttributeValue("", "description");
                  super.resultDescription = value;
               } else if ("headline".equals(xmlParser.getName())) {
                  ImageLoadListener headline = new ImageLoadListener();
                  headline.setAccountId(xmlParser
                        .getAttributeValue("", "accountid"));
                  headline.setNickname(xmlParser
                        .getAttributeValue("", "nickname"));
                  headline.setPhotoUrl(xmlParser
                        .getAttributeValue("", "photourl"));
                  // A missing pos becomes -1, so that entry is keyed -2 below; a non-numeric pos
                  // or status makes parseInt throw NumberFormatException, which is not caught
                  // here.
                  headline.setPos(xmlParser.getAttributeValue("", "pos") == null ? -1
                        : Integer.parseInt(xmlParser.getAttributeValue("",
                              "pos")));
                  headline
                        .setStatus(xmlParser.getAttributeValue("", "status") == null ? 0
                              : Integer.parseInt(xmlParser.getAttributeValue(
                                    "", "status")));
                  headline.setLocality(xmlParser.getAttributeValue("",
                        "locality"));
                  headline.setRole(xmlParser.getAttributeValue("", "role"));
                  headline.setWaiting(xmlParser.getAttributeValue("",
                        "iswaiting"));

                  // The one-based pos is shifted to a zero-based key, so pos="3" is stored under
                  // 2; two headlines with the same pos leave only the later one in the map.
                  this.headlineMap.put(Integer.valueOf(headline.getPos() - 1), headline);
               }

               break;

            case XmlPullParser.END_TAG:
               // nothing to do here
               break;

            }

            eventType = xmlParser.next();
         }
      } catch (XmlPullParserException e) {
         // Malformed XML or read errors set resultCode to -102; entries already added remain in
         // the map.
         super.resultCode = -102;
         e.printStackTrace();
      } catch (IOException e) {
         super.resultCode = -102;
         e.printStackTrace();
      }
   }

   public final HashMap getHeadlineMap() {
      return headlineMap;
   }

   @Override
   public final void run() {
      execute();
   }

}
