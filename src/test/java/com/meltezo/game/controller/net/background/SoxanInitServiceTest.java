/*
 * Takes a downloaded game through install and first start. A download row is seeded, the package
 * is installed in the shadow package manager, and SoxanInitService is started to check installs.
 * The row's report state and state must move first to 1 and 4, then, once a process named after
 * the game is running, to 2 and 5 with a gift toast. await polls a condition while idling the main
 * looper, so work that other threads post back gets to run.
 */
package com.meltezo.game.controller.net.background;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.meltezo.game.UILApplication;
import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.controller.dao.FeixunDatabase;
import com.meltezo.game.controller.download.DownloadInfoBean;
import com.meltezo.game.controller.download.DownloadInfoDAO;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Install and activation reports against the game centre stand-in in stubs/server (GameCentre), which stubs/start runs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UILApplication.class)
public class SoxanInitServiceTest {

	private ServiceController<SoxanInitService> service;

	@After
	public void stop() {
		// Still null if the test failed before starting the service.
		if (service != null) {
			service.destroy();
		}
		// Closes the database and clears its static handles so the next test opens a fresh one.
		FeixunDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
		FeixunDatabase.writableSQLiteDatabase = null;
		FeixunDatabase.readableSQLiteDatabase = null;
	}

	private static void await(Callable<Boolean> done) throws Exception {
		// Tries up to 400 times, 50 ms apart (about 20 seconds). It returns without failing and
		// leaves the verdict to the assertions.
		for (int i = 0; i < 400 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// One more idle runs anything posted right after the condition became true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void downloadedGameIsReportedInstalledThenStartedAndItsGiftShown() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		// A device the stand-in has no reports of yet.
		shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.READ_PRIVILEGED_PHONE_STATE");
		// A random device id on each run, so the server holds no earlier reports for this device.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(UUID.randomUUID().toString());
		// Created after the permissions and device id are set.
		SoxanConfig.newInstance(app);
		final DownloadInfoDAO dao = new DownloadInfoDAO(app);
		// Seeds a row for G001 that is already downloaded, with state 2.
		dao.insert("com.example.starfleet", "http://api.example/g/apk/G001.apk", "G001", 2, System.currentTimeMillis(), "星际战舰", "icon", "0");
		// Report state 0 means nothing has been sent yet, so the install check has this game to
		// report.
		dao.updReportStateByCd("G001", "0");
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.starfleet";
		game.applicationInfo = new ApplicationInfo();
		game.applicationInfo.packageName = game.packageName;
		shadowOf(app.getPackageManager()).installPackage(game);
		// Registered so that broadcasts with the update action reach the receiver during the run.
		app.registerReceiver(UpdateVersionReceiver.getInstance(), new IntentFilter(UpdateVersionReceiver.ACTION_APP_UPDATE));

		// startCommand(0, 1) passes flags 0 and start id 1; the intent's key tells the service to
		// check installed apps.
		service = Robolectric.buildService(SoxanInitService.class, new Intent().putExtra("key", SoxanInitService.DO_CHECK_INSTALL_APP)).create().startCommand(0, 1);
		await(() -> dao.getAppBeanByCd("G001").getReportstate() == 1);
		DownloadInfoBean installed = dao.getAppBeanByCd("G001");
		assertEquals(1, installed.getReportstate());
		// Reported as installed: report state 1 and state 4.
		assertEquals(4, installed.getState());

		ActivityManager.RunningAppProcessInfo running = new ActivityManager.RunningAppProcessInfo();
		running.processName = "com.example.starfleet";
		// The only running process now carries the game's package name, which is what the test
		// expects the service to detect as the game being started.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(running));
		await(() -> "试玩星际战舰，获赠100淘币".equals(ShadowToast.getTextOfLatestToast()));
		DownloadInfoBean started = dao.getAppBeanByCd("G001");
		assertEquals(2, started.getReportstate());
		assertEquals(5, started.getState());
		// After the start report the row's double flag reads "1".
		assertEquals("1", started.getIsDouble());
		assertEquals("试玩星际战舰，获赠100淘币", ShadowToast.getTextOfLatestToast());
	}
}
