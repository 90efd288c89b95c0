/*
 * Runs VoiceRecorder callbacks on the handler's thread. Message 1001 reports the recorder's
 * maximum amplitude and re-posts itself every 100 ms while recording. Message 1002 delivers the
 * output file once finished, and 1003 stops the polling and reports failure.
 */
package com.brinevo.sns.app.im;

import android.os.Handler;
import android.os.Message;

final class RecorderHandler extends Handler {
	private VoiceRecorder that;

	RecorderHandler(VoiceRecorder that) {
		this.that = that;
	}

	public final void handleMessage(Message msg) {

		switch (msg.what) {

		case 1001: {

			// Polling ends on its own once recording turns false or the listener is null, because
			// the next 1001 is posted only from this branch.
			if (that.stateListener != null && that.recording) {
				int mMax = that.recorder.getMaxAmplitude();
				that.stateListener.onProgress(mMax);
				that.handler.sendEmptyMessageDelayed(1001,
						100);
			}
			break;
		}
		case 1002: {
			if (that.recordListener != null && that.finished) {
				that.recordListener.onRecordFinished(that.outputFile);
			}
			break;
		}
		case 1003: {
			that.handler.removeMessages(1001);
			if (that.recordListener != null) {
				that.recordListener.onRecordFailed();
			}
		}
		}
	}
}
