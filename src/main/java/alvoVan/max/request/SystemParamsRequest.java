package alvoVan.max.request;

import android.os.Handler;
import android.util.Xml;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.data.model.SystemParams;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SystemParamsRequest extends BaseRequest {

   private SystemParams systemParams;

   public SystemParamsRequest(Handler handler) {
      super.handler = handler;
      super.commandCode = "1607";
      super.sourceId = 21;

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

      builder.append("si=").append(super.sourceId);
      builder.append("&cd=").append(super.commandCode);
      builder.append("&ap=").append(super.appId);
      builder.append("&vi=").append("401000000");
      builder.append("&vc=").append("00000000");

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
               this.systemParams = new SystemParams();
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
               } else {
                  if ("systemparams".equalsIgnoreCase(name)) {
                     String value = null;
                     value = xmlParser.getAttributeValue("", "fullfillgoldbean");
                     this.systemParams.fullFillGoldBean = (value == null ? ""
                           : xmlParser.getAttributeValue("", "fullfillgoldbean"));
                     value = xmlParser.getAttributeValue("", "fullfillgoldcoins");
                     this.systemParams.fullFillGoldCoins = (value == null ? ""
                           : xmlParser.getAttributeValue("", "fullfillgoldcoins"));
                     value = xmlParser.getAttributeValue("", "downloadurl");
                     this.systemParams.downloadUrl2 = (value == null ? ""
                           : xmlParser.getAttributeValue("", "downloadurl"));
                     value = xmlParser.getAttributeValue("", "downloadurl");
                     this.systemParams.downloadUrl1 = (value == null ? ""
                           : xmlParser.getAttributeValue("", "downloadurl"));
                     value = xmlParser.getAttributeValue("", "reggoldcoins");
                     this.systemParams.regGoldCoins = (value == null ? ""
                           : xmlParser.getAttributeValue("", "reggoldcoins"));
                     value = xmlParser.getAttributeValue("", "reggoldbeans");
                     this.systemParams.regGoldBeans = (value == null ? ""
                           : xmlParser.getAttributeValue("", "reggoldbeans"));
                     value = xmlParser.getAttributeValue("", "downloadurl");
                     this.systemParams.downloadUrl3 = (value == null ? ""
                           : xmlParser.getAttributeValue("", "downloadurl"));
                     value = xmlParser.getAttributeValue("", "bindingphone");
                     this.systemParams.bindingPhone = (value == null ? ""
                           : xmlParser.getAttributeValue("", "bindingphone"));
                     value = xmlParser.getAttributeValue("", "downloadurl");
                     this.systemParams.downloadUrl4 = (value == null ? ""
                           : xmlParser.getAttributeValue("", "downloadurl"));
                     value = xmlParser.getAttributeValue("", "downloadurl");
                     this.systemParams.downloadUrl5 = (value == null ? ""
                           : xmlParser.getAttributeValue("", "downloadurl"));
                     value = xmlParser.getAttributeValue("", "downloadurl");
                     this.systemParams.downloadUrl6 = (value == null ? ""
                           : xmlParser.getAttributeValue("", "downloadurl"));
                     value = xmlParser.getAttributeValue("", "bindingemail");
                     this.systemParams.bindingEmail = (value == null ? ""
                           : xmlParser.getAttributeValue("", "bindingemail"));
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
         super.resultCode = -102;
         e.printStackTrace();
      } catch (IOException e) {
         super.resultCode = -102;
         e.printStackTrace();
      }
   }

   public final SystemParams sendRequest() {
      return this.systemParams;
   }

   @Override
   public final void run() {
      execute();
   }

}
