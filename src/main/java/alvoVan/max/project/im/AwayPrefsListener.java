package alvoVan.max.project.im;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

final class AwayPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
	private IMService service;
    public AwayPrefsListener(IMService service)
	{
		this.service = service;

	}
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences pref, String key)
	{
		if ("settings_away_chk".equals(key))
		{
			if (pref.getBoolean("settings_away_chk", false)) 
			{
				// awayMode tells onDestroy whether the screen receiver must still be unregistered.
				service.awayMode = true;
				service.registerReceiver(service.screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
				service.registerReceiver(service.screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
			} 
			else 
			{
				service.awayMode = false;
				// This one call drops both registrations made above.
				service.unregisterReceiver(service.screenReceiver);
			}
		}
	}
}
