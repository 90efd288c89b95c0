/*
 * Creates accounts directly through LoginTask and posts profile changes with IpHintRequest as the
 * stored account, then checks what the trend and comment screens show. account() both registers
 * and stores the credentials, so the last call decides whose behalf the next request is made on.
 * login() then clears the store and signs in through the login screen. Assertions search the text
 * that app.describe() returns for the top screen.
 */
package com.brinevo.sns.app.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import com.brinevo.sns.app.AppLauncher;
import com.brinevo.sns.app.call.AvatarUploadThread;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.IpHintRequest;
import alvoVan.max.request.LoginTask;
import alvoVan.max.request2.ProfileRequest3;
import alvoVan.max.services.model.PhotoInfo;

/** Trends and photo comments with their times, against the backend stand-in (stubs/start first), driven by the launcher. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = AppLauncher.BindRecorder.class)
public class TrendsTest {

	/**
	 * Every request here shares this handler. It belongs to the main looper, so replies are
	 * handled only when that looper runs.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** A new account (registered from a place "latitude:..|longitude:.." or none), signed in as AppConfig. */
	private LoginTask account(String place) {
		// The nanoTime suffix gives a new account name in every test and run; run() executes on
		// this thread.
		LoginTask a = new LoginTask(handler, "t" + System.nanoTime(), "pw", place);
		a.run();
		AppConfig.setAccount(a.account);
		AppConfig.setPassword(a.password);
		return a;
	}

	/** Starts the app with no stored account, logs in as a through the login screen, then runs the steps. */
	private static AppLauncher login(LoginTask a, String steps) throws Exception {
		// Clearing the stored credentials makes the launch intent open the start screen with its
		// login button.
		AppConfig.setPhone("");
		AppConfig.setAccount("");
		AppConfig.setPassword("");
		AppLauncher app = new AppLauncher();
		app.run(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()),
				"login_btn,acc_et=" + a.account + ",pwd_et=pw,user_login_btn_login" + steps);
		return app;
	}

	private static View cellOf(View v, String account) {
		// Searches the view tree depth-first; a view matches when its tag is a FriendInfo for the
		// account. The first match in child order is returned, or null if there is none.
		if (v.getTag() instanceof FriendInfo && account.equals(((FriendInfo) v.getTag()).account)) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = cellOf(((ViewGroup) v).getChildAt(i), account);
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void anotherUsersProfileFromTheMainPageShowsTheirTrends() throws Exception {
		double lat = -60 + Math.random() * 120, lon = -170 + Math.random() * 340;
		String place = "latitude:" + lat + "|longitude:" + lon;
		// Both accounts register at the same random place; the intro change is made while other is
		// the stored account.
		LoginTask other = account(place);
		new IpHintRequest(handler, "intro:今晚有空").run();
		LoginTask me = account(place);
		// The app's own location is set to that place so that other appears close by on the main
		// page.
		MaxApplication.getInstance().setLatitude(lat);
		MaxApplication.getInstance().setLongitude(lon);
		AppLauncher app = login(me, "");
		// If other's cell is not on the page, cellOf returns null and this line throws.
		cellOf(app.top().getWindow().getDecorView(), other.account).performClick();
		app.settle();
		assertEquals(PersonalInfoDetailActivity.class, app.top().getClass());
		String shown = app.describe();
		// The trend must show the monologue-update wording, the new intro text and the
		// within-one-hour time label.
		assertTrue(shown, shown.contains("更新了个人独白") && shown.contains("今晚有空") && shown.contains("1小时内"));
	}

	@Test
	public void ownTrendListShowsEachTrend() throws Exception {
		LoginTask me = account("");
		new IpHintRequest(handler, "intro:早上好").run();
		AppLauncher app = login(me, ",footbar_me_layout,me_main_rlayout_newstatuesMe");
		assertEquals(FriendsNewTrendsActivity.class, app.top().getClass());
		String shown = app.describe();
		assertTrue(shown, shown.contains("更新了个人独白") && shown.contains("早上好") && shown.contains("1小时内"));
	}

	@Test
	public void photoCommentIsReadBack() throws Exception {
		account("");
		File photo = File.createTempFile("photo", ".jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// Writes a four-byte file to upload as the photo.
			out.write(new byte[] {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
		}
		// Uploads as the stored account with type image/jpeg; run() executes on this thread.
		new AvatarUploadThread(handler, photo, "image/jpeg", 0).run();
		// Reads the profile back to get the id of its first album, which the comment screen takes
		// as albumid.
		ProfileRequest3 profile = new ProfileRequest3(handler, "accountid:" + AppConfig.getAccount());
		profile.run();
		AppLauncher app = new AppLauncher();
		app.run(new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("albumid",
				((PhotoInfo) profile.getAlbums().get(0)).id), "comment_my_text=真好看,comment_button");
		String shown = app.describe();
		// The comment must show its text and today's date in yyyy-MM-dd form.
		assertTrue(shown, shown.contains("真好看") && shown.contains(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
	}
}
