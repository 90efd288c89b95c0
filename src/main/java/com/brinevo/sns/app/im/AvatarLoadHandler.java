/*
 * Handles the result of a profile request once it is posted back to a handler thread. If the
 * profile belongs to the logged-in account, it stores the user info in the application and records
 * in the "personal_settings" preferences whether an avatar exists. For any other account, it
 * updates that contact's recent-contact entry and broadcasts the new icon and nickname. It then
 * shows the chat notification that ImMessageHandler put off while it waited for this profile,
 * choosing the message kind from the service's pendingCount and reading the message stored in the
 * matching service field.
 */
package com.brinevo.sns.app.im;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.app.common.ChatUtils;
import com.brinevo.sns.app.im.message.MessageStore;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request2.ProfileRequest3;
import alvoVan.max.project.im.MaxApplication;

import alvoVan.max.data.UserInfo;

final class AvatarLoadHandler extends Handler {
  private LoginIMService service;

  AvatarLoadHandler(LoginIMService service) {
    this.service = service;
  }

  /**
   * message.obj must be a ProfileRequest3. A failed request is dropped without any output, so no
   * deferred notification appears for that message.
   */
  public void handleMessage(final Message message) {
    ProfileRequest3 request = (ProfileRequest3) message.obj;
    final UserInfo userInfo;
    if (request.isSuccess()) {
      // Comparing the returned account id with the configured account separates the user's own
      // profile, requested after login, from a sender's profile requested for a notification.
      if ((request.getProfile().accountId).equals(AppConfig.getAccount())) {
        userInfo = request.getUserInfo();
       
            // 保存主界面用户信息
            MaxApplication.getInstance().setUserInfo(userInfo);
            // hasAvatar is a string flag. Only the exact value "1" counts as having an avatar;
            // null or any other value stores false.
            if ("1".equals(request.getProfile().hasAvatar)) {
              SharedPreferences.Editor editor =
                  MaxApplication
                      .getInstance().getSharedPreferences("personal_settings", Context.MODE_PRIVATE)
                      .edit();
              editor.putBoolean("has_head_image", true);
              // commit writes synchronously, so the flag is saved before the handler returns.
              editor.commit();
            } else {
              SharedPreferences.Editor editor =
                  MaxApplication
                      .getInstance().getSharedPreferences("personal_settings", Context.MODE_PRIVATE)
                      .edit();
              editor.putBoolean("has_head_image", false);
              editor.commit();
            }
      } else {
        String talkAliasName;
        // A missing remark becomes "1", so the alias passed to showChatNotification below is never
        // null.
        if (request.getProfile().remark == null) {
          talkAliasName = "1";
        } else {
          talkAliasName = request.getProfile().remark;
        }

        String userName = request.getProfile().nickname;

        // 如果昵称为空默认显示为ID号码
        if (userName == null) {
          userName = request.getProfile().accountId;
        }

        // The recent contact and the icon broadcast are updated only when the profile carries a
        // current album. Without one, the notification below is still shown.
        if (request != null && request.currentAlbum != null) {
          String iconPath = request.currentAlbum.imageUrl;
          MessageStore ms = new MessageStore(service.getApplicationContext());
          ms.updateRecentContact(request.getProfile().accountId, iconPath, userName);

          // 更新上下文广播

          Intent broadcastIntent = new Intent("com.qiaoyu.broadcast.UPDATEICON");
          broadcastIntent.putExtra("friendid", request.getProfile().accountId);
          broadcastIntent.putExtra("friendicon", iconPath);
          broadcastIntent.putExtra("friendnick", userName);
          service.sendBroadcast(broadcastIntent);
        }

        // pendingCount was set when the profile request was sent: 1 text, 2 voice, 3 wink, 5 gift.
        // Any other value shows nothing. The value is not cleared here, so it stays until the next
        // deferred message overwrites it.
        switch (service.pendingCount) {
        case 1:

          ChatUtils.showChatNotification(service, 
                                         service.loginConfig.getJid(), 
                                         service.loginConfig.getText(), 
                                         service.loginConfig.getUri(), 
                                         userName,
                                         talkAliasName);
          break;

        case 2:
          ChatUtils.showChatNotification(service, 
                                         service.sessionHelper.getJid(), 
                                         "语音消息",
                                         service.sessionHelper.getUri(), 
                                         userName,
                                         talkAliasName);
          break;

        case 3:
          ChatUtils.showChatNotification(service, 
                                         service.imHelper.getJid(), 
                                         userName+"对您使用了眨眼传情!",
                                         service.imHelper.getUri(), 
                                         userName,
                                         talkAliasName);
          break;

        case 5:
          ChatUtils.showChatNotification(service, 
                                         service.pushMessage.getJid(), 
                                         userName+"向您赠送了礼物!" + service.pushMessage.getImagePath(),
                                         service.pushMessage.getUri(), 
                                         userName,
                                         talkAliasName);
          break;

        default:
          break;

        }

      }
    }
  }
}
