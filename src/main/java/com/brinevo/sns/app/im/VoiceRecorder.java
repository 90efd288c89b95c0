/*
 * Singleton, created on first use, that records microphone audio to a file for at most 30 seconds.
 * It posts 1001 to a RecorderHandler on start and 1003 when start fails. It posts 1002 at most
 * once per recording, only when a non-empty file exists. Recorder errors and info events go to
 * their own listener classes. The static getDuration measures a finished file.
 */
package com.brinevo.sns.app.im;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;

import com.brinevo.sns.app.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

// 声音录制
public final class VoiceRecorder {
  private static VoiceRecorder instance;
  MediaRecorder recorder;
  File outputFile;
  ProgressListener stateListener;
  RecordCallback recordListener;
  boolean recording = false;
  boolean finished = false;

  Handler handler = new RecorderHandler(this);

  /**
   * The instance is created on the first call and then reused, so listeners set on it stay in
   * place between recordings.
   */
  public static VoiceRecorder getInstance() {
    if (instance == null) {
      instance = new VoiceRecorder();
    }
    return instance;
  }

  private VoiceRecorder() {

  }

  /**
   * Returns the duration reported by MediaPlayer after preparing the file. Any caught failure
   * leaves the result at 0.
   */
  public static int getDuration(final File voiceFile) {
    int duration = 0;
    MediaPlayer player = new MediaPlayer();
    try {
      player.setDataSource(new FileInputStream(voiceFile).getFD());
      player.prepare();
      duration = player.getDuration();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (IllegalStateException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }

    return duration;
  }

  private MediaRecorder.OnErrorListener errorListener = new RecorderErrorListener(this);

  private MediaRecorder.OnInfoListener infoListener = new RecorderInfoListener(this);

  public void setRecordListener(RecordCallback listener) {
    this.recordListener = listener;
  }

  public void setStateListener(ProgressListener listener) {
    this.stateListener = listener;
  }

  public void startRecord(final File file) {
    try {
      this.outputFile = file;

      recorder = new MediaRecorder();
      recorder.setOnInfoListener(this.infoListener);
      recorder.setOnErrorListener(this.errorListener);
      recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
      recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
      // The limit is 30000 ms; reaching it raises an info event handled by infoListener.
      recorder.setMaxDuration(30000); // 30秒
      recorder.setOutputFile(outputFile.getAbsolutePath());

      recorder.prepare();
      recorder.start();

      recording = true;
      finished = false;

      // Any failure while configuring or starting posts 1003 without setting recording to true.
      handler.sendEmptyMessage(1001);
    } catch (IllegalStateException e) {
      handler.sendEmptyMessage(1003);
      e.printStackTrace();
    } catch (Exception e) {
      handler.sendEmptyMessage(1003);
      e.printStackTrace();
    }
  }

  public void stopRecord() {
  	try {
      if ((outputFile != null) && recording) {
        AppLog.info("***** 停止 录制 *****");
        // Queued 1001 messages are removed so nothing left over from the start runs after
        // stopping.
        handler.removeMessages(1001);
        try {
          recorder.stop();
        } finally {
          recorder.release();
          recording = false;
        }
        // finished prevents a second 1002 for the same recording. An empty file produces no
        // completion message.
        if ((outputFile != null) && (outputFile.length() != 0) && !finished) {
          // 通知录制完毕
          finished = true;
          handler.sendEmptyMessage(1002);
        }
      }
    } catch (RuntimeException e) {
      AppLog.info(e.getStackTrace().toString());
    }
  }

  public boolean isRecording() {
    return recording;
  }
}
