/*
 * Starts IMService under Robolectric and waits until it has published its static binder, then
 * drives a live XMPP connection through that binder. The account and server settings in AppConfig
 * are set before the service is created, and imBinder is reset so the wait cannot see an earlier
 * test's binder. The service is destroyed in finally so that its connection does not outlive the
 * test.
 */
package alvoVan.max.project.im;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.project.im.service.ServiceConnector;

/** Needs prosody from stubs/start, with the test accounts of stubs/prosody/accounts. */
@RunWith(RobolectricTestRunner.class)
public class IMServiceTest {

	@Test
	public void boundServiceAnnouncesItsBinderThroughWhichTheAccountLogsIn() throws Exception {
		AppConfig.account = "10000901";
		AppConfig.setPassword("imtest1");
		AppConfig.setImDomain("@im.test");
		AppConfig.setImHost("127.0.0.1");
		AppConfig.setImPort(5222);
		IMService.imBinder = null;
		ServiceController<IMService> service = Robolectric.buildService(IMService.class).create().bind();
		// Polls at most 200 times 25 ms, about 5 seconds, running the main looper each round so
		// that work posted to it by the service is handled; it stops early once imBinder is set.
		for (int i = 0; i < 200 && IMService.imBinder == null; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		try {
			// LoginIMService waits for this broadcast before it takes the binder.
			boolean announced = false;
			for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
				announced |= "android.intent.action.QIAOYUJIAOYOU.SNS_IM_LOGIN".equals(sent.getAction());
			assertTrue(announced);
			ServiceConnector facade = IMService.imBinder;
			assertTrue(facade.connect());
			assertTrue(facade.login());
			assertTrue(IMService.connection.isAuthenticated());
			// the roster stubs/start gives the test accounts
			assertNotNull(facade.getRoster(false).getContact("10000902@im.test"));
		} finally {
			service.destroy();
		}
	}
}
