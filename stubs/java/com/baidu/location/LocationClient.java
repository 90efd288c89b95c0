// Stand-in for the Baidu location SDK's LocationClient. It answers the position set in the system
// property "baidu.location" ("latitude,longitude" in degrees, e.g. -Dbaidu.location=39.9087,116.3975)
// to every registered listener at start and then every scan span; without the property there is no fix
// and no answer.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private Timer timer;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (timer != null)
			return;
		timer = new Timer("baidu-location", true);
		TimerTask answer = new TimerTask() {
			@Override
			public void run() {
				BDLocation location = readSetting();
				if (location == null)
					return;
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners))
					listener.onReceiveLocation(location);
			}
		};
		if (option.scanSpan >= 1000)
			timer.schedule(answer, 0, option.scanSpan);
		else
			timer.schedule(answer, 0);
	}

	static BDLocation readSetting() {
		String setting = System.getProperty("baidu.location");
		if (setting == null)
			return null;
		String[] parts = setting.split(",");
		try {
			return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
		} catch (RuntimeException e) {
			return null;
		}
	}
}
