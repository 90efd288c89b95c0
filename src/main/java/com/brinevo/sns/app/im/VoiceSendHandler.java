/*
 * Handles results from VoiceUploadTask. On success (1001), it marks the voice message loaded,
 * updates its view, and sends the contact an IM message whose JSON body holds the uploaded audio
 * URL and a fallback text. On failure (1002), it restarts the upload with the same file and URL,
 * up to a retry limit.
 */
package com.brinevo.sns.app.im;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.brinevo.sns.app.AppLog;

import alvoVan.max.db.config.AppConfig;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class VoiceSendHandler extends Handler {
  private Context context;
  private int retryCount;
  private VoiceChatMessage callback;
  
  public VoiceSendHandler(Context context, VoiceChatMessage callback) {
    this.context = context;
    this.callback = callback;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 1001:// 音频上传成功
      // obj is the non-null result string from VoiceUploadTask.
      String str = msg.obj.toString();
      if (str != null) {
        callback.markLoaded();
        if (callback.getView() != null) {
          ChatMessageUtils.showTalkbackSent(context, callback.getView());
        }
        // The IM domain is appended only when the jid does not already contain it.
        String IMDomain = AppConfig.getImDomain();
        String toDestId = callback.getJid();
        if (callback.getJid().indexOf(IMDomain) == -1) {
          toDestId = toDestId + IMDomain;
        }
        alvoVan.max.project.im.service.Message message =
            new alvoVan.max.project.im.service.Message(toDestId, (byte) 0);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("audioFileUrl", str);
        paramsMap.put("msgTxt", "语音消息，请更新版本进行体验");
        // For example, the body becomes {"audioFileUrl": upload result, "msgTxt": fallback text},
        // in whatever key order JSONObject produces.
        JSONObject json = new JSONObject(paramsMap);
        message.setBody(json + "");
        try {
          ChatMessageUtils.dispatchMessage(context, message);
          AppLog.info("发送语音信息成功：" + str);
        } catch (RemoteException e) {
          e.printStackTrace();
        }
      }
      break;
    case 1002: // 音频上传失败
      // retryCount starts at 0 and is checked before it is incremented, so the values 0 through 3
      // allow four retries. The count belongs to this handler, so every upload it serves shares
      // it.
      if (retryCount <= 3) {
        VoiceUploadTask task = (VoiceUploadTask) msg.obj;
        File file = task.getFile();
        String url = task.getUrl();
        VoiceUploadTask task2 =
            new VoiceUploadTask(this, file, url, "application/octet-stream");
        task2.start();
        retryCount++;
      }
      break;
    default:
      break;
    }
  }

}
