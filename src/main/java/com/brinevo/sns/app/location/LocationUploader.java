/*
 * Lazily created singleton that owns the location client, its listener and the handler that
 * processes fixes. start records which message code fixes should carry and builds a client on the
 * given context. It then registers the receiver and starts the client with GPS off, caching
 * disabled and a periodic scan span.
 */
package com.brinevo.sns.app.location;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public final class LocationUploader {
	private static LocationUploader instance;
	/**
	 * Defaults to 4097, the code LocationHandler treats as a fix to compare and upload.
	 */
	int messageWhat = 4097;
	Handler handler = new LocationHandler(this);
	private LocationClient locationClient;
	private LocationReceiver listener = new LocationReceiver(this);

	private LocationUploader() {
	}

	public final void start(Context context, int messageWhat) {
		this.messageWhat = messageWhat;
		locationClient = new LocationClient(context);
		locationClient.registerLocationListener(listener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(false);
		option.setCoorType("bd09ll");
	    option.disableCache(true);
		option.setScanSpan(180000);
		option.setPriority(1);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	public static LocationUploader getInstance() {
		if (instance == null)
			instance = new LocationUploader();
		return instance;
	}
}
