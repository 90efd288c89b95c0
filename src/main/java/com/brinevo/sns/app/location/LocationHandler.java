/*
 * Main-thread handler behind LocationUploader. Fixes arriving under code 4097 update the
 * application's stored coordinates and, when these changed, start a profile request that uploads
 * them. Fixes under 65553 only update the coordinates, and code 5040 logs whether the upload
 * succeeded.
 */
package com.brinevo.sns.app.location;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.brinevo.sns.app.AppLog;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.ProfileRequest;

final class LocationHandler extends Handler {
	private LocationUploader owner;

	LocationHandler(LocationUploader uploader) {
		this.owner = uploader;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 4097:
			BDLocation location = (BDLocation) message.obj;
			// An identical latitude and longitude returns early, so an unchanged position is not
			// uploaded again.
			if ((MaxApplication.getInstance().getLatitude() == location.getLatitude())
					&& (MaxApplication.getInstance().getLongitude() == location.getLongitude()))
				return;
			MaxApplication.getInstance().setLatitude(location.getLatitude());
			MaxApplication.getInstance().setLongitude(location.getLongitude());
			
			// The upload text has the form latitude:<lat>|longitude:<lon>, built from the
			// application's formatted values.
			String str = "latitude:" + MaxApplication.getInstance().formatLatitude() + "|longitude:"
					+ MaxApplication.getInstance().formatLongitude();
			Log.i("UploadLocatoin", str);
			new Thread(new ProfileRequest(owner.handler, str)).start();
			break;
		case 65553:
			BDLocation bdLocation = (BDLocation) message.obj;
			MaxApplication.getInstance().setLatitude(bdLocation.getLatitude());
			MaxApplication.getInstance().setLongitude(bdLocation.getLongitude());
			break;
		case 5040:
			if (((ProfileRequest) message.obj).isSuccess()) {
				AppLog.verbose("UploadLocation", "upload succeed!");
				return;
			}
			AppLog.verbose("UploadLocation", "upload fail!");
			break;
		}
	}
}
