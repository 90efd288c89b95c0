package com.lordafen.complete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.lordafen.complete.db.DownloadBean;
import com.lordafen.complete.db.ServiceBind;
import com.lordafen.complete.utils.Tools;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** The wall's service against its stand-in in stubs/server (AppWall), which stubs/start runs. */
@RunWith(RobolectricTestRunner.class)
public class AppWallServiceTest {

	private ServiceController<AppWallService> service;

	@After
	public void stop() {
		service.destroy();
	}

	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 600 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** An app downloaded from the wall opens the installer; once installed and started it earns its gold beans. */
	@Test
	public void downloadedAppIsInstalledThenStartedAndRewarded() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		AppWallSDK.init(app, "YOUR_APP_ID", "YOUR_APP_SECRET");
		service = Robolectric.buildService(AppWallService.class).create();
		ServiceBind bind = ServiceBind.Stub.asInterface(service.get().onBind(new Intent()));

		DownloadBean bean = new DownloadBean();
		bean.path = Tools.getCacheFolder(app, "f") + "com.example.citymap.apk";
		bean.name = "城市地图";
		bean.taskId = bean.softId = "2";
		bean.downUrl = "http://appwall.example/appwall/apk/2.apk";
		bean.pkgName = "com.example.citymap";
		bean.isSilent = "f";
		bean.notifyId = 50002;
		bean.type = "fil";
		bean.source = "i";
		bean.silentInstall = "n";
		bind.asyncDownloadTarget("2", "com.example.citymap", bean);
		await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent installer = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("file://" + bean.path, installer.getDataString());
		assertTrue(new File(bean.path).length() > 0);

		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.citymap";
		installed.applicationInfo = new ApplicationInfo();
		installed.applicationInfo.packageName = installed.packageName;
		shadowOf(app.getPackageManager()).installPackage(installed);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = task.baseActivity = new ComponentName("com.example.citymap", "com.example.citymap.Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		await(() -> "使用城市地图，获得20金豆".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("使用城市地图，获得20金豆", ShadowToast.getTextOfLatestToast());
	}
}
