/*
 * Uploads a file on a background thread and reports the outcome to a Handler. The constructor
 * builds the full request URL once, from fixed channel and service values plus two parameters that
 * are encrypted and then encoded. run performs the upload and sends exactly one Message. Its what
 * field is the success or failure code, and its obj field holds either the response or an error
 * text.
 */
package com.brinevo.sns.app.call;

import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.app.AppLog;
import com.brinevo.sns.app.im.HttpFileUtil;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.util.encode.Codec;

import java.io.File;

public final class AvatarUploadThread extends Thread {
   private String appParam;
   private String baseUrl;
   private int serviceId;
   private int successCode;
   private int failCode;
   private String channelCode;
   private Handler handler;
   private File file;
   private String filePath;
   private String pcParam;
   private String url;

   public AvatarUploadThread(Handler handler, File file, String filePath, int index) {
      this.handler = handler;
      this.file = file;
      this.filePath = filePath;
      this.successCode = 1;
      this.failCode = 2;
      this.channelCode = "1002";
      this.serviceId = 21;
      // The ap parameter is the stored account and password joined by a comma, encrypted and then
      // encoded so it can go in the query string.
      this.appParam = Codec.encode(Codec.encrypt(AppConfig.getAccount() + "," + AppConfig.getPassword()));
      this.pcParam = Codec.encode(Codec.encrypt("ishp" + ":" + index));
      this.baseUrl = "http://app-server.example/portal/android20.do?";
      StringBuilder paramBuilder = new StringBuilder();
      paramBuilder.append("cd=");
      paramBuilder.append(this.channelCode);
      paramBuilder.append("&si=");
      paramBuilder.append(this.serviceId);
      paramBuilder.append("&ap=");
      paramBuilder.append(this.appParam);
      paramBuilder.append("&pc=");
      paramBuilder.append(this.pcParam);
      this.url = this.baseUrl + paramBuilder.toString();
   }

   @Override
   public final void run() {
      // Only baseUrl is logged; the query with the encoded parameters is not written out.
      AppLog.info("上传头像信息  url===>" + this.baseUrl);
      String response = HttpFileUtil.uploadFile(this.url, this.file, this.filePath);
      AppLog.info("上传头像信息结果:" + response);
      // A null response counts as a network failure, and the handler gets the failure code with a
      // fixed message.
      if(response == null) {
         Message newMessage = new Message();
         newMessage.obj = "网络异常";
         newMessage.what = this.failCode;
         this.handler.sendMessage(newMessage);
      } else if(response.startsWith("###")) {
         // a leading "###" marks an error message from the server
         Message newMessage = new Message();
         // Drops the three marker characters, so a response of "###Too large" yields obj "Too
         // large".
         newMessage.obj = response.substring(3);
         newMessage.what = this.failCode;
         this.handler.sendMessage(newMessage);
      } else {
         Message newMessage = new Message();
         newMessage.obj = response;
         newMessage.what = this.successCode;
         this.handler.sendMessage(newMessage);
      }

   }
}
