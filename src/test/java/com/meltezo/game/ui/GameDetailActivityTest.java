/*
 * Robolectric tests of GameDetailActivity under UILApplication that pass a game code in the intent
 * and wait for the page to fill from the server. A known code should fill the back button's title,
 * the type and ad labels, the screenshot strip and the download button's gift text. An unknown
 * code should start ErrorActivity, whose retry button finishes it. View ids come from
 * SoxanResourceMap, not R.
 */
package com.meltezo.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.brinevo.sns.app.sns.HorizontalListView;
import com.meltezo.game.UILApplication;
import com.meltezo.game.controller.dao.FeixunDatabase;
import com.meltezo.game.sdk.lib.SoxanResourceMap;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A game's detail page against the game centre stand-in in stubs/server (GameCentre), which stubs/start runs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UILApplication.class)
public class GameDetailActivityTest {

	/**
	 * The database singleton keeps its SQLite handles in static fields. Closing it and clearing
	 * both after each test stops the next test from reusing handles that are already closed.
	 */
	@After
	public void closeDatabase() {
		FeixunDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
		FeixunDatabase.writableSQLiteDatabase = null;
		FeixunDatabase.readableSQLiteDatabase = null;
	}

	/**
	 * Polls the condition up to 300 times, idling the main looper and sleeping 50 ms between
	 * checks so that replies posted to the main thread get handled. The final idle flushes
	 * whatever the last reply posted. It never fails on its own; the assertions after it do.
	 */
	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void detailShowsTheGameItsScreenshotsAndItsGiftOnTheDownloadButton() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gameCd", "G002");
		final GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
		final Button back = (Button) detail.findViewById(SoxanResourceMap.getId_btn_back());
		// The back button shows the game's name once details have loaded, so its text serves as
		// the signal that loading is done.
		await(() -> "水果连连看".equals(back.getText().toString()));

		assertEquals("水果连连看", back.getText().toString());
		assertEquals("类型：休闲", ((TextView) detail.findViewById(SoxanResourceMap.getId_tv_game_detail_type())).getText().toString());
		assertEquals("内嵌广告", ((TextView) detail.findViewById(SoxanResourceMap.getId_tv_guanggao())).getText().toString());
		HorizontalListView shots = (HorizontalListView) detail.findViewById(SoxanResourceMap.getId_hlv_pics());
		assertEquals(2, shots.getAdapter().getCount());
		Button download = (Button) detail.findViewById(SoxanResourceMap.getId_btn_game_detail_download());
		// Non-breaking spaces are turned into plain spaces, so the comparison does not depend on
		// which kind the button text uses.
		assertEquals("下载    送50淘币", download.getText().toString().replace('\u00a0', ' '));
	}

	@Test
	public void aGameTheServerDoesNotKnowOpensTheErrorScreenWhoseButtonsCloseIt() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gameCd", "G404");
		final GameDetailActivity detail = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
		// peek leaves the started intent in place for getNextStartedActivity to take below.
		await(() -> shadowOf(detail).peekNextStartedActivity() != null);

		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(ErrorActivity.class.getName(), next.getComponent().getClassName());
		// The error screen is built from the exact intent the detail page started, so it receives
		// whatever that intent carries.
		ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, next).setup().get();
		// Tapping retry must leave the error screen finishing.
		error.findViewById(SoxanResourceMap.getId_btn_retry()).performClick();
		assertTrue(error.isFinishing());
	}
}
