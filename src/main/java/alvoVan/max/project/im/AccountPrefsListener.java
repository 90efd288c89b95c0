package alvoVan.max.project.im;

import android.content.SharedPreferences;

final class AccountPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private MaxApplication owner;
    public AccountPrefsListener(MaxApplication application)
	{
		this.owner = application;
	}
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences pref, String key)
    {
    	// Both values are read from owner.settings, not from pref. The account counts as
    	// configured only when both are non-empty.
    	if ("account_username".equals(key) || "account_password".equals(key))
    	{
    	    final String USERNAME = owner.settings.getString("account_username", "");
    	    final String PASSWORD = owner.settings.getString("account_password", "");
    		if (!"".equals(USERNAME) && !"".equals(PASSWORD))
    		{
    			owner.accountConfigured = true;
    		}
    		else
    		{
    			owner.accountConfigured = false;
    		}
    	}
    }
}
