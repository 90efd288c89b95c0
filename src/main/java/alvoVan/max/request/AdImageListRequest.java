/*
 * Fetches a list of advertisement images from the portal and exposes them as FirstImageItem
 * objects. The constructor fixes the command, source, request type and URL, and derives the
 * encoded account parameter. buildQuery turns those fields into the inherited query string.
 * parseResponse walks the XML body with a pull parser, records the response error and description,
 * and collects one item per img element. getImageList returns that list, which stays null until a
 * response has been parsed, and run delegates to the inherited execute.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.data.FirstImageItem;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AdImageListRequest extends BaseRequest {

   private List imageList;

   public AdImageListRequest(Handler handler) {
      super.handler = handler;
      super.commandCode = "0007";
      super.sourceId = 7;

      // When the account is null or empty, ap is sent empty rather than encoding a string built
      // from a missing account.
      if (AppConfig.getAccount() != null
            && !"".equals(AppConfig.getAccount())) {
         super.appId = encodeParam(AppConfig.getAccount() + ","
               + AppConfig.getUserLevel());
      } else {
         super.appId = "";
      }

      super.requestType = 8672;

      super.url = "http://service.example/portal/android20.do?";
   }

   /**
    * Returns -1 instead of throwing when the text is not a valid long; for example "abc" yields -1
    * after the stack trace is printed, so callers cannot tell a bad value from a missing one.
    */
   private static long parseLongSafe(String str) {
      long value = -1;

      try {
         value = Long.parseLong(str);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return value;
   }

   @Override
   protected final void buildQuery() {
      StringBuilder builder = new StringBuilder();

      builder.append("si=").append(super.sourceId);
      builder.append("&cd=").append(super.commandCode);
      builder.append("&ap=").append(super.appId);
      builder.append("&vi=").append("401000000");
      builder.append("&vc=").append("00000000");

      super.queryString = builder.toString();
   }

   @Override
   protected final void parseResponse() {
      // responseBody must already be set; a null body makes the StringReader constructor throw
      // before parsing starts.
      StringReader reader = new StringReader(super.responseBody);
      FirstImageItem item = null;

      try {
         XmlPullParser xmlParser = Xml.newPullParser();
         xmlParser.setInput(reader);
         int eventType = xmlParser.getEventType();

         while (true) {
            switch (eventType) {
            case XmlPullParser.END_DOCUMENT:
               return;

            case XmlPullParser.START_DOCUMENT:
               // A fresh list is created at document start, so each parse replaces the items from
               // any earlier response rather than adding to them.
               this.imageList = new ArrayList();
               break;

            case XmlPullParser.START_TAG:
               String name = xmlParser.getName();

               if ("response".equalsIgnoreCase(name)) {
                  String value = xmlParser.getAttributeValue("", "error");

                  if (value != null) {
                     // Only a present error attribute overwrites resultCode; non-numeric text
                     // makes parseInt throw NumberFormatException, which the catch blocks below do
                     // not handle.
                     super.resultCode = Integer.parseInt(value);
                  }

                  value = xmlParser.getAttributeValue("", "description");
                  super.resultDescription = value;
               } else {
                  if ("img".equalsIgnoreCase(name)) {
                     item = new FirstImageItem();

                     String value = null;
                     value = xmlParser.getAttributeValue("", "downloadurl");
                     // A missing URL becomes "" and missing times become -1, the same -1 that
                     // parseLongSafe returns for unparsable text.
                     item.url = value == null ? "" : xmlParser
                           .getAttributeValue("", "downloadurl");
                     value = xmlParser.getAttributeValue("", "beginDate");
                     item.startTime = (value == null ? -1 : parseLongSafe(
                           xmlParser.getAttributeValue("", "beginDate")));
                     value = xmlParser.getAttributeValue("", "endDate");
                     item.endTime = (value == null ? -1 : parseLongSafe(xmlParser
                           .getAttributeValue("", "endDate")));

                     this.imageList.add(item);
                  }
               }

               break;

            case XmlPullParser.END_TAG:
               // nothing to do here
               break;

            }

            eventType = xmlParser.next();
         }
      } catch (XmlPullParserException e) {
         // Malformed XML or a read failure sets resultCode to -102; items parsed before the
         // failure stay in the list.
         super.resultCode = -102;
         e.printStackTrace();
      } catch (IOException e) {
         super.resultCode = -102;
         e.printStackTrace();
      }
   }

   public final List getImageList() {
      return this.imageList;
   }

   @Override
   public final void run() {
      execute();
   }

}
