/*
 * When the MediaPlayer finishes a clip, this logs the duration of the activity's player. It then
 * passes the activity's current playing animation view to ChatActivity.finishPlayVoice.
 */
package com.brinevo.sns.app.im;

import android.media.MediaPlayer;

import com.brinevo.sns.app.AppLog;

final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

	private VoicePlayClickListener listener;

	AudioCompletionListener(VoicePlayClickListener listener) {
		this.listener = listener;
	}

	public final void onCompletion(MediaPlayer mp) {
		AppLog.info("播放完毕" + listener.activity.mediaPlayer.getDuration());
		
		ChatActivity.finishPlayVoice(listener.activity.playingAnimView);
	}

}
