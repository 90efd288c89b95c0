/*
 * Handles the voice recorder's outcome on the chat screen. In both outcomes the recording popup is
 * closed once the recorder has stopped. A finished file becomes a voice message for the current
 * friend: it is saved, shown as the user's own bubble and announced to chatHandler, then uploaded
 * in the background.
 */
package com.brinevo.sns.app.im;

import android.view.View;

import com.brinevo.sns.app.AppLog;
import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.util.encode.Codec;

import java.io.File;

final class RecordResultListener
  implements RecordCallback
{
  private ChatActivity activity;

  RecordResultListener(ChatActivity ChatActivity)
  {
	  this.activity = ChatActivity;
  }
  
  @Override
  public final void onRecordFailed()
  {
	AppLog.info("onMediaRecorderResult=录制失败");
    if(!activity.recorder.isRecording())
    {
	  ChatActivity.dismissRecordPopup(this.activity);
    } 
  }

  @Override
  public final void onRecordFinished(File record)
  {
	AppLog.info("onMediaRecorderResult=录制完成:" + record.getAbsolutePath() + " || 大小:" + record.length());    
    //录音结束  
    if(!activity.recorder.isRecording())
    {
  	  ChatActivity.dismissRecordPopup(this.activity);
    }    
    
    String ap_code = Codec.encode(Codec.encrypt(AccountSession.getDefaultCredentials()));
    // If the encoded credential is null or empty, the recording is not saved, shown or uploaded.
    if(ap_code != null && !"".equals(ap_code))
    {
      String voiceURL = "http://service.voicechat.example/portal/android20.do?" +
              "cd=1001" +
              "&si=21" +
              "&ap=" + ap_code;

      String voiceFileUrl = record.getAbsolutePath();  
      int duration = VoiceRecorder.getDuration(record);
      VoiceChatMessage vMessage = new VoiceChatMessage(activity.friendJid, 
  	      voiceURL,
  	      voiceFileUrl,
  	      duration);
      //保存语音
      long messageId = ChatMessageUtils.saveMessage(this.activity,
 			 this.activity.friendJid, 
			 vMessage);
      View convertView;
      
      // Uses the user's own avatar when one is loaded, otherwise the default avatar.
      if (activity.selfAvatar != null)
      {
       convertView = ChatMessageUtils.buildMyTalkbackView(
    		   activity, 
    		   activity.selfAvatar,
    		   vMessage, 
    		   activity.voicePlayer,
    		   activity.messageViewListener);
      }else {
    	convertView = ChatMessageUtils.buildMyTalkbackView(
      		   activity,
      		   activity.selfDefaultAvatar,
      		   vMessage,
      		   this.activity.voicePlayer, 
      		   this.activity.messageViewListener); 
      }
      // The view is added under the id returned by saveMessage.
      ChatActivity.addChatView(this.activity, convertView, messageId);

      activity.chatHandler.sendEmptyMessage(10017);
      //上传音频
      VoiceSendHandler commonHandler = new VoiceSendHandler(activity, vMessage);
      // The file is sent as a raw octet stream to the same URL stored in the message.
      VoiceUploadTask messageUploader = new VoiceUploadTask(commonHandler, record, voiceURL, "application/octet-stream");
      messageUploader.start();
    }
  }
}
