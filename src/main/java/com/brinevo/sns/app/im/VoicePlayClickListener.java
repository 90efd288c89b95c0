/*
 * Plays a recorded voice message when its bubble is tapped, using the local file of the
 * VoiceChatMessage in the view's tag. Any playback in progress is stopped first. A fresh
 * MediaPlayer is then created, prepared synchronously and started, and the bubble's animation view
 * runs until an AudioCompletionListener is notified.
 */
package com.brinevo.sns.app.im;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinevo.sns.app.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class VoicePlayClickListener
	implements View.OnClickListener
{
	VoicePlayClickListener(ChatActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view) {
		LinearLayout linearLayout = (LinearLayout)view;
		ImageView imageView = (ImageView)linearLayout.findViewById(R.id.talkbackPlayAnim);
		VoiceChatMessage voiceMessage = (VoiceChatMessage)linearLayout.getTag();
		try {
			String localPath = voiceMessage.getLocalPath();
			// The old animation is finished before playingAnimView is reassigned, so it stops on
			// the previously tapped bubble and not on the new one.
			if ((this.activity.mediaPlayer != null) && (this.activity.mediaPlayer.isPlaying())) {
				this.activity.mediaPlayer.stop();
				ChatActivity.finishPlayVoice(this.activity.playingAnimView);
			}

			this.activity.playingAnimView = imageView;
			this.activity.mediaPlayer = new MediaPlayer();

			File f = new File(localPath);
			FileInputStream fileInputStream = new FileInputStream(f);
			this.activity.mediaPlayer.setDataSource(fileInputStream.getFD());
			this.activity.mediaPlayer.prepare();
			this.activity.mediaPlayer.start();
			ChatActivity.startPlayVoice(this.activity.playingAnimView);
			this.activity.mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
		}
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	final ChatActivity activity;
}
