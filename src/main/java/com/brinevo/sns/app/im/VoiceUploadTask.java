/*
 * Thread that uploads a file to a URL through HttpFileUtil and reports back to the handler. It
 * sends 1001 with the result string on success, or 1002 with this task as obj on a null result, so
 * the handler can read the file and URL to retry.
 */
package com.brinevo.sns.app.im;

import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.app.AppLog;

import java.io.File;

public final class VoiceUploadTask extends Thread {

  private Handler handler;
  private File file;
  private String url;
  private String contentType;

  public VoiceUploadTask(Handler handler, File file, String url, String contentType) {
    this.handler = handler;
    this.file = file;
    this.url = url;
    this.contentType = contentType;
  }

  public File getFile() {
    return file;
  }

  public String getUrl() {
    return url;
  }

  @Override
  public void run() {
    AppLog.info("上传语音信息  url===>" + url);
    String result = HttpFileUtil.uploadFile(url, file, contentType);
    AppLog.info("上传语音信息结果:" + result);

    // A null result from uploadFile is the only failure signal; any non-null string counts as
    // success.
    if (result != null) {
      Message message = new Message();
      message.obj = result;
      message.what = 1001;
      handler.sendMessage(message);
    } else {
      Message msg = new Message();
      msg.obj = this;
      msg.what = 1002;
      handler.sendMessage(msg);
    }
  }
}
