/*
 * Broadcast receiver that turns connectivity and Wi-Fi state broadcasts into a numeric state code
 * on its NetworkMonitor, then calls the monitor's checkState. Broadcasts are ignored unless the
 * monitor's registered flag is set. A Wi-Fi state broadcast sets code 3 when Wi-Fi is connected. A
 * connectivity broadcast records the current and other network info, picks code 2 for no
 * connectivity or a code from 4 to 11 by the network's extra-info string, and stores the reason
 * and failover extras. Any exception thrown while handling is printed and swallowed.
 */
package com.brinevo.sns.app.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

/**
 * 网络状态监听广播接收类
 */
final class NetworkStateReceiver extends BroadcastReceiver {
	private NetworkMonitor owner;

	/**
	 * 构造函数
	 * 
	 * @param monitor
	 *            <code>NetworkMonitor</code>
	 */
	NetworkStateReceiver(NetworkMonitor monitor) {
		this.owner = monitor;
	}

	/**
	 * 广播接收
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			String what = intent.getAction();
			// Any other action skips checkState entirely, as does either action while the monitor
			// is not registered.
			if ((what.equals(ConnectivityManager.CONNECTIVITY_ACTION) || what
					.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION))
					&& this.owner.registered) {
				if (intent.getAction().equals(
						WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
					this.owner.networkInfo = (NetworkInfo) intent
							.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
					// A disconnected Wi-Fi report still replaces networkInfo but leaves stateWhat
					// unchanged.
					if (this.owner.networkInfo.isConnected()) {
						Log.d("Inetify", "Wifi is connected: "
								+ this.owner.networkInfo);
						this.owner.stateWhat = 3;
					}
				} else if (intent.getAction().equals(
						ConnectivityManager.CONNECTIVITY_ACTION)) {
					this.owner.networkInfo = (NetworkInfo) intent
							.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
					this.owner.previousNetworkInfo = (NetworkInfo) intent
							.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);

					if (this.owner.networkInfo.getType() == ConnectivityManager.TYPE_WIFI
							&& !this.owner.networkInfo.isConnected()) {
						Log.d("Inetify", "Wifi is disconnected: "
								+ this.owner.networkInfo);
					}
					boolean noConnectivity = intent.getBooleanExtra(
							ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
					String str = this.owner.networkInfo.getExtraInfo();
					// No connectivity takes priority over the extra-info match, and an unmatched
					// string keeps the previous stateWhat. Example: extra info "cmnet" with
					// connectivity present gives 5.
					if (noConnectivity) {
						this.owner.stateWhat = 2;
					} else if ("cmwap".equals(str)) {
						this.owner.stateWhat = 4;
						Log.d("Inetify", "cmwap is connected: "
								+ this.owner.networkInfo);
					} else if ("cmnet".equals(str)) {
						this.owner.stateWhat = 5;
						Log.d("Inetify", "cmnet is connected: "
								+ this.owner.networkInfo);
					} else if ("ctwap".equals(str)) {
						this.owner.stateWhat = 6;
						Log.d("Inetify", "ctwap is connected: "
								+ this.owner.networkInfo);
					} else if ("ctnet".equals(str)) {
						this.owner.stateWhat = 7;
						Log.d("Inetify", "ctnet is connected: "
								+ this.owner.networkInfo);
					} else if ("uniwap".equals(str)) {
						this.owner.stateWhat = 8;
						Log.d("Inetify", "uniwap is connected: "
								+ this.owner.networkInfo);
					} else if ("uninet".equals(str)) {
						// uninet maps to 10 and 3gwap to 9, so the codes don't follow the branch
						// order.
						this.owner.stateWhat = 10;
						Log.d("Inetify", "uniwap is connected: "
								+ this.owner.networkInfo);
					} else if ("3gwap".equals(str)) {
						this.owner.stateWhat = 9;
						Log.d("Inetify", "3gwap is connected: "
								+ this.owner.networkInfo);
					} else if ("3gnet".equals(str)) {
						this.owner.stateWhat = 11;
						Log.d("Inetify", "3gnet is connected: "
								+ this.owner.networkInfo);
					}
					// getStringExtra returns null when the broadcast carries no reason.
					this.owner.connectedType = intent
							.getStringExtra(ConnectivityManager.EXTRA_REASON);
					// connected receives the failover extra, false when it is absent.
					this.owner.connected = intent.getBooleanExtra(
							ConnectivityManager.EXTRA_IS_FAILOVER, false);

					Log.d("NetworkConnectivityListener",
							"onReceive(): mNetworkInfo="
									+ this.owner.networkInfo
									+ " mOtherNetworkInfo = "
									+ (this.owner.previousNetworkInfo == null ? "[none]"
											: this.owner.previousNetworkInfo
													+ " noConn=" + noConnectivity)
									+ " mState=" + Integer.toString(this.owner.stateWhat));
				}
				// Called after either action so the monitor acts on the state just stored.
				this.owner.checkState();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
