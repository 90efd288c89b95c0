package com.lordafen.complete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevo.sns.app.AppLauncher;

import alvoVan.max.db.config.AppConfig;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The app wall against its stand-in in stubs/server (AppWall), which stubs/start runs; dialogs shown as Android does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.DialogHost.class)
public class AppWallActivityTest {

	private static int id(Context a, String name) {
		return a.getResources().getIdentifier(name, "id", a.getPackageName());
	}

	private static AppLauncher run(String steps) throws Exception {
		AppLauncher app = new AppLauncher();
		Application a = RuntimeEnvironment.getApplication();
		app.run(a.getPackageManager().getLaunchIntentForPackage(a.getPackageName()), steps);
		return app;
	}

	/**
	 * A new user opens the wall from the me tab: it lists the stand-in's offers. Downloaded from an offer's detail, the
	 * app goes to the installer; once installed and started it is reported and earns its gold beans.
	 */
	@Test
	@Config(shadows = AppLauncher.BindRecorder.class)
	public void meTabWallDownloadsAnOfferThatEarnsItsGoldBeans() throws Exception {
		AppConfig.setPhone(""); // no stored account (an earlier test's)
		AppConfig.setAccount("");
		AppConfig.setPassword("");
		String phone = "139" + String.format("%08d", System.currentTimeMillis() % 100000000L);
		run("register_btn,register_username=" + phone + ",register_password=abc123,register_confirm_pword=abc123,register_btn_register");
		AppLauncher app = run("footbar_me_layout,me_main_rlayout_downloadforcash"); // the next start logs in
		assertTrue(app.describe(), app.describe().matches("(?s).*开心果园.*城市地图.*单词本.*天气通.*"));

		((LinearLayout) app.top().findViewById(id(app.top(), "llyList"))).getChildAt(0).performClick();
		app.settle();
		app.step("btnDownload");
		app.settle();
		Application a = RuntimeEnvironment.getApplication();
		assertTrue(a.getSharedPreferences("mMessage", 0).getBoolean("dof", false)); // downloaded, the installer opened

		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.wordbook";
		shadowOf(a.getPackageManager()).installPackage(installed);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = task.baseActivity = new ComponentName(installed.packageName, "Main");
		shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		for (int i = 0; i < 20 && !"使用单词本，获得10金豆".equals(ShadowToast.getTextOfLatestToast()); i++) app.settle();
		assertEquals("使用单词本，获得10金豆", ShadowToast.getTextOfLatestToast());
	}

	/** A tap on an app loads its detail behind a cancellable loading dialog; cancelling stops that load. */
	@Test
	public void cancellingTheLoadingDialogStopsTheDetailLoad() throws Exception {
		AppWallSDK.init(RuntimeEnvironment.getApplication(), "YOUR_APP_ID", "YOUR_APP_SECRET");
		AppWallActivity wall = Robolectric.buildActivity(AppWallActivity.class).setup().get();
		LinearLayout list = (LinearLayout) wall.findViewById(id(wall, "llyList"));
		for (int i = 0; i < 300 && list.getChildCount() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}

		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		list.getChildAt(0).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		loading.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(loading, ShadowDialog.getLatestDialog());

		list.getChildAt(0).performClick();
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog detail = ShadowDialog.getLatestDialog();
		assertTrue(detail.isShowing());
		assertEquals("单词本", ((TextView) detail.findViewById(id(wall, "txvAppName"))).getText().toString());
	}
}
