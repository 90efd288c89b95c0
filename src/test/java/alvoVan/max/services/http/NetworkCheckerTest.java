/*
 * Sets the shadow ConnectivityManager's active network to none, then connected Wi-Fi, then
 * connected mobile, then disconnected Wi-Fi, and checks that checkNetwork returns 0, 1, 2 and 0
 * for them. NetworkChecker.isNetworkAvailable and NetworkUtil.isWifi take no context, so the test
 * checks that they follow the same active network as the context-based call.
 */
package alvoVan.max.services.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckerTest {

	/** Login and the settings screens refuse to send when the state is 0; the IM status sends 1 for Wi-Fi. */
	@Test
	public void stateIsNoneWifiOrMobile() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A null active network is the no-connection case.
		shadowOf(manager).setActiveNetworkInfo(null);
		assertEquals(0, NetworkChecker.checkNetwork(context));
		assertFalse(NetworkChecker.isNetworkAvailable());

		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(1, NetworkChecker.checkNetwork(context));
		assertTrue(NetworkUtil.isWifi());

		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(2, NetworkChecker.checkNetwork(context));
		assertFalse(NetworkUtil.isWifi());

		// A Wi-Fi network that is present but DISCONNECTED gives 0, so the result depends on the
		// connection state and not just the type.
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertEquals(0, NetworkChecker.checkNetwork(context));
	}
}
