/*
 * Passes location callbacks to the uploader's handler: each non-null fix is posted as a message
 * whose what is the uploader's current messageWhat. Null fixes and POI callbacks are ignored.
 */
package com.brinevo.sns.app.location;

import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

final class LocationReceiver implements BDLocationListener {
	private LocationUploader owner;

	LocationReceiver(LocationUploader uploader) {
		this.owner = uploader;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		if (location != null) {
			Message message = new Message();
			message.what = owner.messageWhat;
			message.obj = location;
			owner.handler.sendMessage(message);
		}
	}

	@Override
	public final void onReceivePoi(BDLocation poiLocation) {
	}
}
