/*
 * Fetches system parameters and parses them into one GiftAmountInfo. The constructor fixes the
 * command, source, request type and URL, and encodes the account and user level into ap, or leaves
 * ap empty when no account is configured. buildQuery writes si, cd and ap plus two constant
 * strings into the inherited query string. parseResponse creates the GiftAmountInfo at document
 * start, records the response error and description, and copies the attributes of a systemparams
 * element into it. getSystemParams returns that object, which is null until a response has been
 * parsed, and run delegates to the inherited execute.
 */
package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.common.data.GiftAmountInfo;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SystemParamsRequest extends BaseRequest {

   /**
    * Created anew for each parsed document and returned as created when the response carries no
    * systemparams element.
    */
   private GiftAmountInfo systemParams;

   public SystemParamsRequest(Handler handler) {
      super.handler = handler;
      super.commandCode = "1607";
      super.sourceId = 21;

      // A null or empty account leaves ap empty instead of encoding a string built from a missing
      // account.
      if (AppConfig.getAccount() != null
            && !"".equals(AppConfig.getAccount())) {
         super.appId = encodeParam(AppConfig.getAccount() + ","
               + AppConfig.getUserLevel());
      } else {
         super.appId = "";
      }

      super.requestType = 8752;

      super.url = "http://service.example/portal/android20.do?";
   }

   @Override
   protected final void buildQuery() {
      StringBuilder builder = new StringBuilder();

      // The order si, cd, ap, vi, vc matches the image list request, and vi and vc are constant
      // strings.
      builder.append("si=").append(super.sourceId);
      builder.append("&cd=").append(super.commandCode);
      builder.append("&ap=").append(super.appId);
      builder.append("&vi=").append("401000000");
      builder.append("&vc=").append("00000000");

      super.queryString = builder.toString();
   }

   @Override
   protected final void parseResponse() {
      // responseBody must be set before this runs; a null body makes the StringReader constructor
      // throw.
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
               // Creating the holder at document start means each parse starts from a new object
               // and drops the values of a previous response.
               this.systemParams = new GiftAmountInfo();
               break;

            case XmlPullParser.START_TAG:
               String name = xmlParser.getName();

               if ("response".equalsIgnoreCase(name)) {
                  String value = xmlParser.getAttributeValue("", "error");

                  if (value != null) {
                     // Only a present error attribute overwrites resultCode; non-numeric text
                     // makes parseInt throw NumberFormatException, which is not caught.
                     super.resultCode = Integer.parseInt(value);
                  }

                  value = xmlParser.getAttributeValue("", "description");
                  super.resultDescription = value;
               } else {
                  // The tag match ignores case; if several systemparams elements appear, each one
                  // overwrites the fields set by the one before.
                  if ("systemparams".equalsIgnoreCase(name)) {
                     String value = null;
                     // Every amount is kept as text with no numeric check, and a missing attribute
                     // is stored as "" rather than null, so "" means the server omitted that
                     // value.
                     value = xmlParser.getAttributeValue("", "fullfillbean");
                     this.systemParams.fullfillBean = (value == null ? ""
                           : xmlParser.getAttributeValue("", "fullfillbean"));
                     value = xmlParser.getAttributeValue("", "fullfillcoin");
                     this.systemParams.fullfillCoin = (value == null ? ""
                           : xmlParser.getAttributeValue("", "fullfillcoin"));
                     value = xmlParser.getAttributeValue("", "signupcash");
                     this.systemParams.signupCash = (value == null ? ""
                           : xmlParser.getAttributeValue("", "signupcash"));
                     value = xmlParser.getAttributeValue("", "fullfillcash");
                     this.systemParams.fullfillCash = (value == null ? ""
                           : xmlParser.getAttributeValue("", "fullfillcash"));
                     value = xmlParser.getAttributeValue("", "signupcoin");
                     this.systemParams.signupCoin = (value == null ? ""
                           : xmlParser.getAttributeValue("", "signupcoin"));
                     value = xmlParser.getAttributeValue("", "signupbean");
                     this.systemParams.signupBean = (value == null ? ""
                           : xmlParser.getAttributeValue("", "signupbean"));
                     value = xmlParser.getAttributeValue("", "phonecash");
                     this.systemParams.phoneCash = (value == null ? ""
                           : xmlParser.getAttributeValue("", "phonecash"));
                     value = xmlParser.getAttributeValue("", "phonecoin");
                     this.systemParams.phoneCoin = (value == null ? ""
                           : xmlParser.getAttributeValue("", "phonecoin"));
                     value = xmlParser.getAttributeValue("", "phonebean");
                     this.systemParams.phoneBean = (value == null ? ""
                           : xmlParser.getAttributeValue("", "phonebean"));
                     value = xmlParser.getAttributeValue("", "mailcash");
                     this.systemParams.mailCash = (value == null ? ""
                           : xmlParser.getAttributeValue("", "mailcash"));
                     value = xmlParser.getAttributeValue("", "mailbean");
                     this.systemParams.mailBean = (value == null ? ""
                           : xmlParser.getAttributeValue("", "mailbean"));
                     value = xmlParser.getAttributeValue("", "mailcoin");
                     this.systemParams.mailCoin = (value == null ? ""
                           : xmlParser.getAttributeValue("", "mailcoin"));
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
         // Malformed XML or read errors set resultCode to -102; fields copied before the failure
         // remain set.
         super.resultCode = -102;
         e.printStackTrace();
      } catch (IOException e) {
         super.resultCode = -102;
         e.printStackTrace();
      }
   }

   /**
    * Returns the same object that parseResponse filled, not a copy.
    */
   public final GiftAmountInfo getSystemParams() {
      return this.systemParams;
   }

   @Override
   public final void run() {
      execute();
   }

}
