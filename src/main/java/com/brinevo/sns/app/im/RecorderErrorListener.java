/*
 * Posts message 1003 to the VoiceRecorder's handler on any MediaRecorder error; what and extra are
 * not passed on.
 */
package com.brinevo.sns.app.im;

import android.media.MediaRecorder;

final class RecorderErrorListener implements MediaRecorder.OnErrorListener {

	private VoiceRecorder that;

	RecorderErrorListener(VoiceRecorder that) {
		this.that = that;
	}

	public final void onError(MediaRecorder mr, int what, int extra) {
		that.handler.sendEmptyMessage(1003);
	}
}
