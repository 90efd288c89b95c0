/*
 * Reacts to MediaRecorder info events. Reaching the maximum duration stops the recording through
 * VoiceRecorder.stopRecord. The unknown and maximum-file-size events are only logged.
 */
package com.brinevo.sns.app.im;

import android.media.MediaRecorder;

import com.brinevo.sns.app.AppLog;

final class RecorderInfoListener implements MediaRecorder.OnInfoListener {

	private VoiceRecorder that;

	RecorderInfoListener(VoiceRecorder that) {
		this.that = that;
	}
	
	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		AppLog.info("********************onInfoListener**********************");
		switch (what) {
		case MediaRecorder.MEDIA_RECORDER_INFO_UNKNOWN: {
			AppLog.info("未知信息");
			break;
		}
		case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED: {
			AppLog.info("超出限制时间");
			that.stopRecord();
			break;
		}
		case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED: {
			AppLog.info("超出限制文件大小");
			break;
		}
		}
		
	}

}
