package com.lordafen.complete;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The app wall against its stand-in in stubs/server (AppWall), which stubs/start runs. */
@RunWith(RobolectricTestRunner.class)
public class AppWallActivityTest {

	private static int id(AppWallActivity a, String name) {
		return a.getResources().getIdentifier(name, "id", a.getPackageName());
	}

	/** Runs the main looper until the condition holds, while the wall's requests go on in the background. */
	private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AppWallActivity start() {
		Context app = RuntimeEnvironment.getApplication();
		AppWallSDK.init(app, "YOUR_APP_ID", "YOUR_APP_SECRET");
		return Robolectric.buildActivity(AppWallActivity.class).setup().get();
	}

	@Test
	public void wallShowsTheRecommendedAndListedAppsOfTheServer() throws Exception {
		final AppWallActivity wall = start();
		final LinearLayout recommend = (LinearLayout) wall.findViewById(id(wall, "llyRecommend"));
		final LinearLayout list = (LinearLayout) wall.findViewById(id(wall, "llyList"));
		await(() -> recommend.getChildCount() > 0 && list.getChildCount() > 0);

		assertEquals(1, recommend.getChildCount());
		View firstRecommended = ((LinearLayout) recommend.getChildAt(0)).getChildAt(0);
		assertEquals("开心果园", ((TextView) firstRecommended.findViewById(id(wall, "txvName"))).getText().toString());
		assertEquals("+30", ((TextView) firstRecommended.findViewById(id(wall, "txvLabel"))).getText().toString());
		assertEquals(2, list.getChildCount());
		View row = list.getChildAt(0);
		assertEquals("单词本", ((TextView) row.findViewById(id(wall, "txvName"))).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(id(wall, "txvLabel")).getVisibility());
	}

	/**
	 * A tap on an app loads its detail behind a cancellable loading dialog (ids as AppWallActivity
	 * numbers them); cancelling stops that load, so the detail never comes up.
	 */
	@Test
	public void cancellingTheLoadingDialogStopsTheDetailLoad() throws Exception {
		final int detailId = 4096 * 3, loadingId = 4096 * 3 + 1;
		final AppWallActivity wall = start();
		final LinearLayout list = (LinearLayout) wall.findViewById(id(wall, "llyList"));
		await(() -> list.getChildCount() > 0);

		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		list.getChildAt(0).performClick();
		assertEquals(Integer.valueOf(loadingId), shadowOf(wall).getLastShownDialogId());
		// Robolectric shows managed dialogs through onCreateDialog(int) alone, so the loading dialog is made here.
		wall.onCreateDialog(loadingId, null).cancel();
		shadowOf(Looper.getMainLooper()).idle();
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Integer.valueOf(loadingId), shadowOf(wall).getLastShownDialogId());

		list.getChildAt(0).performClick();
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Integer.valueOf(detailId), shadowOf(wall).getLastShownDialogId());
	}
}
