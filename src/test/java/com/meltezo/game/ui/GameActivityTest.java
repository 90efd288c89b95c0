package com.meltezo.game.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltezo.game.UILApplication;
import com.meltezo.game.controller.dao.FeixunDatabase;
import com.meltezo.game.entity.GameInfo;
import com.meltezo.game.sdk.lib.SoxanResourceMap;
import com.meltezo.game.ui.view.HorizonScrollLayout;
import com.meltezo.game.ui.view.PullToRefreshListView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The game centre in its own host, against its stand-in in stubs/server (GameCentre), which stubs/start runs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = UILApplication.class)
public class GameActivityTest {

	@After
	public void closeDatabase() {
		FeixunDatabase.getInstance(RuntimeEnvironment.getApplication()).close();
		FeixunDatabase.writableSQLiteDatabase = null;
		FeixunDatabase.readableSQLiteDatabase = null;
	}

	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 300 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Also: a game's detail opened from the list and left again, the list is still shown. */
	@Test
	public void gameActivityListsTheServersGamesUnderItsBannerAds() throws Exception {
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity activity = controller.get();
		final PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(SoxanResourceMap.getId_gamelist_listview());
		final HorizonScrollLayout banner = (HorizonScrollLayout) activity.findViewById(SoxanResourceMap.getId_wanke_ad_autoscrollview());
		await(() -> pull.getVisibility() == View.VISIBLE && banner.getChildCount() > 0);

		ListView list = pull.getRefreshableView();
		int games = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		assertEquals(3, games);
		GameInfo first = (GameInfo) list.getAdapter().getItem(list.getHeaderViewsCount());
		assertEquals("星际战舰", first.getName());
		assertEquals("4.5", first.getScore());
		assertEquals(2, banner.getChildCount());
		assertEquals("星际战舰 新版上线", ((TextView) activity.findViewById(SoxanResourceMap.getId_tv_banner_ad_text())).getText().toString());

		activity.findViewById(SoxanResourceMap.getId_ly_gameitem()).performClick();
		assertEquals(GameDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		controller.pause().stop().restart().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("星际战舰", ((TextView) activity.findViewById(SoxanResourceMap.getId_tv_game_item_name())).getText().toString());
	}
}
