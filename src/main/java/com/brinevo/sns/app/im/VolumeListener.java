/*
 * Maps each recording volume reading to one of the activity's four volume images.
 */
package com.brinevo.sns.app.im;

final class VolumeListener
	implements ProgressListener
{
	VolumeListener(ChatActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onProgress(int volume) {
		int i = 0;
		if (volume != 0) {
			ChatActivity.showVolumeView(this.activity);
		}
		// 0 to 500 alternates images 0 and 1 by parity (300 gives 0, 301 gives 1). 501 to 1000
		// uses 2, above 1000 uses 3, and negative readings leave resource 0.
		if ((volume >= 0) && (volume <= 500))
			i = volume % 2 == 0 ? this.activity.volumeImages[0] : this.activity.volumeImages[1];
		else if ((volume > 500) && (volume <= 1000))
			i = this.activity.volumeImages[2];
		else if (volume > 1000) {
			i = this.activity.volumeImages[3];
		}
		this.activity.volumeView.setBackgroundResource(i);
	}

	private ChatActivity activity;
}
