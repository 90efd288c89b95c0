/*
 * Implements press-to-talk. Pressing starts recording into a new .amr temp file when external
 * storage is mounted. Releasing stops the recording, or reports it as too short if none is
 * running. A cancelled gesture closes the popup and stops any recording.
 */
package com.brinevo.sns.app.im;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.brinevo.sns.app.AppLog;
import com.brinevo.sns.app.dialog.ToastHelper;

import java.io.File;
import java.io.IOException;

final class RecordTouchListener
  implements View.OnTouchListener
{
  private ChatActivity chatActivity;

  RecordTouchListener(ChatActivity ChatActivity)
  {
    this.chatActivity = ChatActivity;
  }
  
  @Override
  public final boolean onTouch(View v, MotionEvent event)
  {
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN: 
	  try
	  {
	    boolean sdCardExist=Environment.getExternalStorageState()
	         .equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
	    // Without mounted external storage no recording starts; the popup is closed and a toast is
	    // shown.
	    if(sdCardExist)
        {
		  ChatActivity.showRecordPopup(this.chatActivity);
		  File file = HttpFileUtil.createMediaTempFile("record_", ".amr", "sdcard/brinevo/Recorder");
		  chatActivity.recorder.startRecord(file);
        }else{
          ChatActivity.dismissRecordPopup(this.chatActivity);
          
          new ToastHelper(chatActivity, "未插入SD卡");          
        }		  
	  }
	  catch (IOException localIOException)
	  {
	    localIOException.printStackTrace();
	  }	  
      break;
    case MotionEvent.ACTION_CANCEL:
      ChatActivity.dismissRecordPopup(this.chatActivity);
      if(this.chatActivity.recorder.isRecording())
      {
        this.chatActivity.recorder.stopRecord();
      }
      break;
    case MotionEvent.ACTION_UP:
      AppLog.info("___松开 按钮___");
      if(this.chatActivity.recorder.isRecording())
      {
    	ChatActivity.dismissRecordPopup(this.chatActivity);
        //录音结束  
        this.chatActivity.recorder.stopRecord();  
      }else{
        ChatActivity.recordTooShort(this.chatActivity);
      }      
    }     
    
    // Returning true consumes ACTION_DOWN, so the view goes on receiving the rest of the gesture.
    return true;
  }
}
