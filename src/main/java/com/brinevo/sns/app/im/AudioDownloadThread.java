/*
 * A background thread fetches a received voice message's audio from its remote URL into a new .amr
 * temp file under sdcard/snsapp/Recorder, then completes and announces the message. On success it
 * sets the local path and reads the duration from the saved file. It then saves the message
 * through ChatMessageUtils to obtain its id and broadcasts it with flag 10004. If every attempt
 * fails, nothing is saved or broadcast; only the null path is logged.
 */
package com.brinevo.sns.app.im;

import android.content.Context;
import android.content.Intent;

import com.brinevo.sns.app.AppLog;

import java.io.File;

public final class AudioDownloadThread extends Thread {
	private Context context;
	private VoiceChatMessage message;
	/**
	 * Counts the retries made after the first download attempt; it starts at 0 for each thread
	 * instance.
	 */
	private int retryCount;

	public AudioDownloadThread(Context context,VoiceChatMessage message){
		this.context = context;
		this.message = message;
	}

	public void run() {
		AppLog.info(this.message.getJid()+"需要下载语音信息地址====>" +this.message.getRemoteUrl());
		String wavSavePath = this.message.getRemoteUrl();
		AppLog.info(this.message.getJid()+"下载语音信息====>"+wavSavePath);
		String audioFilePath = HttpFileUtil.downloadFile(wavSavePath,
				"record_",
				".amr",
				"sdcard/snsapp/Recorder");

		// A failed download is tried again up to four times; the file that arrives is saved and broadcast.
		while (audioFilePath == null && retryCount <= 3) {
			audioFilePath = HttpFileUtil.downloadFile(wavSavePath,
					"record_",
					".amr",
					"sdcard/snsapp/Recorder");
			retryCount++;
		}
		if (audioFilePath != null) {
			this.message.setLocalPath(audioFilePath);
			// The remote-URL constructor leaves duration at 0, so the real length is measured here
			// from the file just written.
			int duration = VoiceRecorder.getDuration(new File(this.message.getLocalPath()));
			this.message.setDuration(duration);
			// The id returned by the save is put on the message before the broadcast, so receivers
			// of the intent see the stored id.
			long messageId = ChatMessageUtils.saveMessage(context,this.message.getJid(),this.message);
			this.message.setMessageId(messageId);
			Intent intent = new Intent("QIAOYUJIAOYOU_SNS_IM_ACTION");
			intent.putExtra("flag", 10004);
			intent.putExtra("ChatMessageObject", this.message);
			context.sendBroadcast(intent);
		}
		AppLog.info("DownloadAudioFileThread", "audioFilePath = "
				+ audioFilePath);
	}
}
