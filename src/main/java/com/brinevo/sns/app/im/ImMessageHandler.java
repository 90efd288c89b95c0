/*
 * Dispatcher for the IM service, keyed by message.what, which IntentReceiver takes from the
 * broadcast "flag" extra. It drives login: 10019 and 10013 retry, 10020 starts a LoginTask, 10003
 * finishes login, and 10011 and 10001 schedule a retry through a delayed 10013. For 10004 it plays
 * sound and vibration, and when no chat is open it either notifies at once or defers. It defers
 * when the sender's alias is unknown, storing the message in a service field, setting pendingCount
 * and requesting the profile.
 */
package com.brinevo.sns.app.im;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.Vibrator;
import android.util.Log;

import com.brinevo.sns.app.AppLog;
import com.brinevo.sns.app.common.ChatUtils;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request2.ProfileRequest3;
import alvoVan.max.project.im.IMService;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.service.aidl.XmppFacade;

/**
 * 消息接收处理类 主handler 用来处理系统Intent的消息
 * 
 */
final class ImMessageHandler extends Handler {
  private LoginIMService service;

  ImMessageHandler(LoginIMService service) {
    this.service = service;
  }

  /**
   * Plays only when a player exists and "tip_voice" is on; that setting defaults to true. Both
   * channels are set from the current ring stream volume.
   */
  private void playTipVoice() {
    if (service.notificationPlayer != null) {
      final SharedPreferences sp = service.getSharedPreferences("settings_shared", Context.MODE_PRIVATE);
      boolean voice_enabled = sp.getBoolean("tip_voice", true);
      if (voice_enabled) {
        AudioManager audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        service.notificationPlayer.setVolume(audioManager.getStreamVolume(AudioManager.STREAM_RING),
            audioManager.getStreamVolume(AudioManager.STREAM_RING));
        service.notificationPlayer.start();
      }
    }
  }

  private void vibrateTip() {
    final SharedPreferences sp = service.getSharedPreferences("settings_shared", Context.MODE_PRIVATE);
    // Vibration is opt-in: "tip_shake" defaults to false. When it is on, the device vibrates for
    // 500 ms.
    boolean vibrate_enabled = sp.getBoolean("tip_shake", false);
    if (vibrate_enabled) {
      Vibrator vibrator = (Vibrator)service.getSystemService(Context.VIBRATOR_SERVICE);
      vibrator.vibrate(500);
    }
  }
  
  public void handleMessage(Message message) {
    
    switch (message.what) {

    case 10019:
      AppLog.info("初始化正在登录IM");
      LoginIMService.retryLogin(service);
      break;
      
    case 10020:
      AppLog.info("登录IM中...");
      // The binder is read again each time. The LoginTask runs only when that binder exists and
      // the new task is still PENDING. The field is then replaced by the task returned from
      // execute.
      service.imLoginHelper = IMService.imBinder;
      service.loginTask = new LoginTask(service);
      if (service.imLoginHelper != null && service.loginTask.getStatus() == AsyncTask.Status.PENDING) {
        service.loginTask = service.loginTask.execute(new XmppFacade[] {service.imLoginHelper});
      }
      break;
      
    case 10013:
      AppLog.info("重新登录IM");
      LoginIMService.retryLogin(service);
      break;
    
    case 10003:
      // Removing any queued 10013 stops a pending retry from starting a second login after
      // success.
      service.mainHandler.removeMessages(10013);
      LoginIMService.onLoginSucceeded(service);
      // Messages queued in ChatMessageUtils while login was not ready are sent in list order. The
      // flag is then cleared and the list emptied so they are not sent twice. A RemoteException
      // skips only that one message.
      if (ChatMessageUtils.loginServiceNotified && ChatMessageUtils.pendingMessages != null && ChatMessageUtils.pendingMessages.size() > 0) {
        Context context = service.getApplicationContext();
        for (int i = 0; i < ChatMessageUtils.pendingMessages.size(); i++) {
          try {
            ChatMessageUtils.dispatchMessage(context,
                (alvoVan.max.project.im.service.Message) ChatMessageUtils.pendingMessages.get(i));
          } catch (RemoteException e1) {
            e1.printStackTrace();
          }
        }
        ChatMessageUtils.loginServiceNotified = false;
        ChatMessageUtils.pendingMessages.clear();
      }
      // 登录成功后获取自己的资料
      String accountQuery = "accountid:"+AppConfig.getAccount();
      new Thread(new ProfileRequest3(service.delayedLoginHandler, accountQuery)).start(); 

      try {
        // The roster and chat manager are fetched only after login. When the roster is null, no
        // listeners are attached. A null facade is caught as a NullPointerException and logged.
        service.networkMonitor = service.imLoginHelper.getRoster(false);
        if (service.networkMonitor != null) {
          service.networkMonitor.addRosterListener(service.loginHandler);
          service.imEventListener = service.imLoginHelper.getChatManager();
          service.imEventListener.addChatListener(service.imServiceListener);
        } else {
          AppLog.warn("----->", "can't create im view, roster is null...");
        }
      } catch (RemoteException e1) {
        e1.printStackTrace();
      } catch (NullPointerException e2) {
        e2.printStackTrace();
        Log.i("LoginIMService", "mXmppFacade :" + service.imLoginHelper);
      }
      // resetLoginState runs on every path through this case, including the failures caught above.
      LoginIMService.resetLoginState(service);
      break;

    case 10011:
      AppLog.info("IM登录超时");
      LoginIMService.resetLoginState(service);
      service.mainHandler.removeMessages(10013);
      // On timeout, the state is reset and one retry is scheduled after getRetryDelay, replacing
      // any retry already queued.
      service.mainHandler.sendEmptyMessageDelayed(
          10013, LoginIMService.getRetryDelay(service));
      break;

    case 10004:

      // message.obj is the broadcast Intent, and the serialized ChatMessage travels in its
      // "ChatMessageObject" extra. Any exception below, including a wrong cast or a null message,
      // is logged as one line and ignored.
      ChatMessage msgTemp =
        (ChatMessage) ((Intent)message.obj).getSerializableExtra("ChatMessageObject");
      try {
        switch (msgTemp.getMsgType()) {
        case 1001:
          // Each message kind is kept in its own service field so the profile handler can read it
          // back later. A second message of the same kind arriving first overwrites it.
          service.loginConfig = (TextMessage) msgTemp;
          String talkNickNameTemp = service.loginConfig.getJid();
          String nickNameTemp = service.loginConfig.getText();
          Uri uriTemp = service.loginConfig.getUri();

          playTipVoice();
          vibrateTip();

          // No notification is shown while a chat screen is open, though the sound and vibration
          // above still play.
          if (MaxApplication.getInstance().getCurrentChat() == null) {
            String nickname = ChatUtils.resolveContactName(service.networkMonitor, talkNickNameTemp);
            String name = ChatUtils.lookupContactAlias(service.networkMonitor, talkNickNameTemp);
            // With no known alias, the sender's profile is requested. pendingCount 1 makes the
            // profile handler build a text notification from loginConfig.
            if (name == null) {
              String temp = "accountid:"+ChatUtils.stripAtSuffix(talkNickNameTemp);
              new Thread(new ProfileRequest3(service.delayedLoginHandler, temp)).start(); 
              service.pendingCount = 1;
            } else {
              ChatUtils.showChatNotification(service, talkNickNameTemp, nickNameTemp, uriTemp, nickname, name);
            }
          }

          break;

        case 1002:
          service.sessionHelper = (VoiceChatMessage) msgTemp;
          String talkNickNameTemp2 = service.sessionHelper.getJid();
          Uri uriTemp2 = service.sessionHelper.getUri();

          playTipVoice();
          vibrateTip();

          if (MaxApplication.getInstance().getCurrentChat() == null) {
            String nickname = ChatUtils.resolveContactName(service.networkMonitor, talkNickNameTemp2);
            String name = ChatUtils.lookupContactAlias(service.networkMonitor, talkNickNameTemp2);
            if (name == null) {
              String temp = "accountid:"+ChatUtils.stripAtSuffix(talkNickNameTemp2);
              new Thread(new ProfileRequest3(service.delayedLoginHandler, temp)).start(); 
              // 2 selects the voice notification built from sessionHelper.
              service.pendingCount = 2;
            } else {
              ChatUtils.showChatNotification(service, talkNickNameTemp2, "语音消息", uriTemp2, nickname, name);
            }
          }

          break;

        case 1003:

          service.imHelper = (WinkMessage) msgTemp;
          String jidTemp3 = service.imHelper.getJid();
          Uri uriTemp3 = service.imHelper.getUri();

          playTipVoice();
          vibrateTip();

          if (MaxApplication.getInstance().getCurrentChat() == null) {
            String nickname = ChatUtils.resolveContactName(service.networkMonitor, jidTemp3);
            String name = ChatUtils.lookupContactAlias(service.networkMonitor, jidTemp3);
            if (name == null) {
              String temp = "accountid:"+ChatUtils.stripAtSuffix(jidTemp3);
              new Thread(new ProfileRequest3(service.delayedLoginHandler, temp)).start(); 
              // 3 selects the wink notification, whose text is built from the nickname.
              service.pendingCount = 3;
            } else {
              ChatUtils.showChatNotification(service, jidTemp3, nickname+"对您使用了眨眼传情!", uriTemp3, nickname, name);
            }
          }

          break;

        case 1004:
          service.pushMessage = (ImageChatMessage) msgTemp;

          String account = service.pushMessage.getJid();
          Uri acountUri = service.pushMessage.getUri();

          playTipVoice();
          vibrateTip();

          if (MaxApplication.getInstance().getCurrentChat() == null) {
            String nickname = ChatUtils.resolveContactName(service.networkMonitor, account);
            String name = ChatUtils.lookupContactAlias(service.networkMonitor, account);
            if (name == null) {
              String temp = "accountid:"+ChatUtils.stripAtSuffix(account);
              new Thread(new ProfileRequest3(service.delayedLoginHandler, temp)).start(); 
              // 5 selects the gift notification, whose text has the image path appended.
              service.pendingCount = 5;
            } else {
              ChatUtils.showChatNotification(service, account, nickname+"向您赠送了礼物!"+service.pushMessage.getImagePath(), acountUri, nickname, name);
            }
          }

          break;

        default:
          break;

        }

      } catch (Exception e) {
        AppLog.error("error", "收到的信息包含错误");
      }

      break;
    case 10001: {
      AppLog.info("IM断开网络连接");
      LoginIMService.resetLoginState(service);
      try {
        // Unbinding a connection that is not bound throws IllegalArgumentException. It is caught
        // so the retry below is still scheduled.
        MaxApplication.getInstance().unbindService(service.imConnection);
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      }
      service.mainHandler.removeMessages(10013);
      service.mainHandler.sendEmptyMessageDelayed(
          10013, LoginIMService.getRetryDelay(service));
    }
      break;

    case 10006:
    case 100061: {
      AppLog.info("IM好友聊天框打开");

      String account = ((Intent) message.obj).getStringExtra("jid");
      // The notification is cancelled by the hash code of the jid, so it must match the id used
      // when it was posted. A missing "jid" extra throws NullPointerException here.
      ChatUtils.cancelNotification(service, account.hashCode());

    }
      break;
    default:
      break;
    }
  }
}
