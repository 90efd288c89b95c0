/*
 * Sends the caller's phone number, version name and type, and reads only the result code and
 * description back. The constructor encrypts the account and user level into ap but keeps the
 * phone number as given. buildQuery writes those fields with the configured version into the
 * inherited query string. parseResponse fills resultCode and resultDescription from the response
 * element, and run delegates to the inherited execute.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.services.http.UrlBuilder;
import alvoVan.max.util.encode.Codec;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class PortraitRequest extends BaseRequest {

   private String phoneNumber;

   private String requestType4;

   private String versionName;

   public PortraitRequest(Handler handler, String phoneNumber, String versionName,
         String type) {
      super.handler = handler;
      super.appId = Codec.encode(Codec.encrypt(AppConfig.getAccount() + ","
            + AppConfig.getUserLevel()));
      // Stored unencrypted and sent as pn, whereas the status request puts an encrypted number in
      // ml.
      this.phoneNumber = phoneNumber;
      super.sourceId = 6;
      super.commandCode = "0035";
      this.requestType4 = type;
      this.versionName = versionName;
      super.requestType = 8560;
      super.url = UrlBuilder.buildUrl(super.sourceId, super.commandCode);
      super.url = UrlBuilder.normalizeUrl(super.url);
      super.url += "/gprs/ma.asp?";

      // the URL built above is replaced by the fixed portal address
      super.url = "http://service.example/portal/android20.do?";
   }

   @Override
   protected final void buildQuery() {
      StringBuilder builder = new StringBuilder();

      builder.append("cd=").append(super.commandCode);
      builder.append("&si=").append(super.sourceId);
      builder.append("&vi=").append(AppConfig.getVersion());
      builder.append("&ap=").append(super.appId);
      builder.append("&pn=").append(this.phoneNumber);
      builder.append("&type=").append(this.requestType4);
      // pn, type and vn are appended as given, so a null argument appears in the query as the text
      // null.
      builder.append("&vn=").append(this.versionName);

      super.queryString = builder.toString();

   }

   @Override
   protected final void parseResponse() {
      // A null responseBody makes the StringReader constructor throw before parsing.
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
               // nothing to do here
               break;

            case XmlPullParser.START_TAG:
               String name = xmlParser.getName();

               if ("response".equalsIgnoreCase(name)) {
                  String value = xmlParser.getAttributeValue("", "error");

                  if (value != null) {
                     // Only a present error attribute changes resultCode; an absent description
                     // sets resultDescription to null.
                     super.resultCode = Integer.parseInt(value);
                  }

                  value = xmlParser.getAttributeValue("", "description");
                  super.resultDescription = value;
               }
               break;

            case XmlPullParser.END_TAG:
               // nothing to do here
               break;

            }

            eventType = xmlParser.next();
         }
      } catch (XmlPullParserException e) {
         // Parser or read failures set resultCode to -102 and print the trace rather than
         // propagating.
         super.resultCode = -102;
         e.printStackTrace();
      } catch (IOException e) {
         super.resultCode = -102;
         e.printStackTrace();
      }
   }

   @Override
   public final void run() {
      execute();
   }

}
