package alvoVan.max.project.im;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import com.brinevo.sns.app.AppLog;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.project.im.service.ConnectionManager;
import alvoVan.max.project.im.service.ServiceConnector;
import alvoVan.max.project.im.utils.BeemBroadcastReceiver;

import org.jivesoftware.smack.ConnectionConfiguration;

/**
 * The static connection and imBinder are shared across instances and are set by LoginHandler, not
 * here.
 */
public class IMService extends Service {
	SharedPreferences preferences;
	String userJid;
	String accountName;
	String serverDomain;
	String serverHost;
	int serverPort;
	public static ServiceConnector imBinder;
	static ConnectionManager connection;
	NotificationManager notificationManager;
	private boolean useProxy;
	org.jivesoftware.smack.proxy.ProxyInfo proxyConfig;
	ConnectionConfiguration xmppConnection;
	boolean awayMode;
	private BeemBroadcastReceiver networkReceiver = new BeemBroadcastReceiver();
	ScreenReceiver screenReceiver = new ScreenReceiver(this);
	private AwayPrefsListener preferenceListener = new AwayPrefsListener(this);
	Handler handler = new LoginHandler(this);
	
	public final SharedPreferences getPreferences() {
		return preferences;
	}


	public final void cancelNotification(int id) {
		this.notificationManager.cancel(id);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		AppLog.debug("IMService", "ONBIND()");
		// This stays null until LoginHandler has handled its message.
		return imBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(this.networkReceiver, new IntentFilter(
				android.net.ConnectivityManager.CONNECTIVITY_ACTION));
		this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
		preferences
				.registerOnSharedPreferenceChangeListener(preferenceListener);
		
		// One receiver is registered under two filters, and onDestroy removes both with a single
		// unregister.
		if (preferences.getBoolean("settings_away_chk", false)) {
			awayMode = true;
			registerReceiver(screenReceiver, new IntentFilter(
					Intent.ACTION_SCREEN_OFF));
			registerReceiver(screenReceiver, new IntentFilter(
					Intent.ACTION_SCREEN_ON));
		}
		
		String jidName = AppConfig.getAccount() + AppConfig.getImDomain();
		userJid = org.jivesoftware.smack.util.StringUtils.parseName(jidName);
		accountName = AppConfig.getPassword();
		serverDomain = org.jivesoftware.smack.util.StringUtils.parseServer(jidName);
		serverPort = AppConfig.getImPort();
		serverHost = AppConfig.getImHost() == null ? serverDomain : AppConfig
				.getImHost();
		
		// Empty host or port preferences fall back to the domain and the configured port. A port
		// value that is not a number makes parseInt throw out of onCreate.
		if (preferences.getBoolean("settings_key_specific_server", false)) {
			serverHost = preferences.getString("settings_key_xmpp_server", "");
			if ("".equals(serverHost)) {
				serverHost = this.serverDomain;
			}
			String port = preferences.getString("settings_key_xmpp_port",
					String.valueOf(serverPort));
			if ("".equals(port)) {
				port = String.valueOf(this.serverPort);
			}
			serverPort = Integer.parseInt(port);
		}
		
		// For these domains the full jidName is used as the login name.
		if (preferences.getBoolean("full_jid_login", false)
				|| "gmail.com".equals(serverDomain)
				|| "googlemail.com".equals(serverDomain))
		{
			userJid = jidName;
		}
		this.useProxy = preferences.getBoolean("proxy_use", false);
		if (useProxy) {
			String proxyType = preferences.getString("proxy_type", "HTTP");
			String proxyHost = preferences.getString("proxy_server", "");
			String proxyUser = preferences.getString("proxy_username", "");
			String proxyPass = preferences.getString("proxy_password", "");
			int proxyPort = Integer.parseInt(preferences.getString(
					"proxy_port", "1080"));
			org.jivesoftware.smack.proxy.ProxyInfo.ProxyType proxytype = org.jivesoftware.smack.proxy.ProxyInfo.ProxyType
					.valueOf(proxyType);
			proxyConfig = new org.jivesoftware.smack.proxy.ProxyInfo(
					proxytype, proxyHost, proxyPort, proxyUser, proxyPass);
		} else {
			proxyConfig = new org.jivesoftware.smack.proxy.ProxyInfo(
					org.jivesoftware.smack.proxy.ProxyInfo.ProxyType.NONE, null, 0, null, null);
		}
		// Both paths post the message that LoginHandler handles.
		if (preferences.getBoolean("settings_key_specific_server", false)) {
			this.xmppConnection = new ConnectionConfiguration(serverHost,
					serverPort, serverDomain, proxyConfig);
			handler.sendEmptyMessage(0);
		} else {
			// The object is built on a worker thread. The handler was created with the service, so
			// LoginHandler runs on the main thread afterwards.
			Runnable r = new ConnectRunnable(this);
			new Thread(r).start();
		}
		AppLog.debug("IMService", "ONCREATE");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A failure in any step skips the steps after it and is only printed.
		try {

			notificationManager.cancelAll();

			unregisterReceiver(this.networkReceiver);
			preferences
					.unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
			if (awayMode) {
				unregisterReceiver(this.screenReceiver);
			}
			if (connection.isAuthenticated()) {
				AppLog.debug("IMService", "im service authentificated...");
			}
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}

		AppLog.debug("IMService", "ONDESTROY");
		// This is cleared even when the try block failed.
		connection = null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		AppLog.debug("IMService", "onStart");
		connection.connect();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		AppLog.debug("IMService", "ONUNBIND()");
		try {
			if (!(connection.getConnection().isConnected())) {
				stopSelf();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning true makes Android call onRebind when a client binds again.
		return true;
	}

}
