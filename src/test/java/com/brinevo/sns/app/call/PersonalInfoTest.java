/*
 * Drives the own-profile screen against a live backend, with a fresh account per test. Each test
 * first creates the account and stores its credentials in AppConfig, and only then writes a
 * profile given as pipe-separated key:value fields. It then builds the activity and polls until
 * the screen's background loads reach its views. The first test checks what is shown, edits the
 * nickname through its dialog, saves, and reads the profile back with a separate request. The
 * second checks the city row when the stored region is not one of the listed provinces.
 */
package com.brinevo.sns.app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.brinevo.sns.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.IpHintRequest;
import alvoVan.max.request.LoginTask;
import alvoVan.max.request2.ProfileRequest3;

/** The own-profile screen against the backend stand-in that stubs/start runs. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

	/**
	 * Replies of the requests run below are posted here and wait until the main looper is idled.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** Lets the screen's request threads answer, for at most 20 s. */
	private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		// 200 rounds of 100 ms give the 20 s cap; each round idles the main looper so replies
		// posted from worker threads reach the views before the condition is checked again.
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test if the condition still does not hold after the cap.
		assertTrue(done.call());
	}

	/** A new account whose profile is the given fields. */
	private LoginTask account(String profile) {
		// The nanoTime suffix makes the account name new on every run, so earlier runs' profiles
		// cannot interfere.
		LoginTask account = new LoginTask(handler, "me" + System.nanoTime(), "pw", "");
		// Run directly on the test thread, so the account exists before its name and password are
		// read below.
		account.run();
		AppConfig.setAccount(account.account);
		AppConfig.setPassword(account.password);
		// The credentials are set in AppConfig before this runs, the order the helper relies on
		// for the profile to be written to the new account.
		new IpHintRequest(handler, profile).run();
		return account;
	}

	@Test
	public void showsTheProfileAndSubmitsAnEdit() throws Exception {
		LoginTask account = account("nickname:小明|role:1");

		final PersonalInfo info = Robolectric.buildActivity(PersonalInfo.class).setup().get();
		// The nickname comes from a background load, so it is polled for rather than read right
		// after setup.
		waitFor(() -> "小明".equals(info.nicknameText.getText().toString()));
		// The title is the nickname followed by the account name in parentheses, for example
		// "小明(me123)".
		assertEquals("小明(" + account.account + ")", info.titleText.getText().toString());
		// role:1 in the profile string is expected to check the girl radio.
		assertTrue(info.girlRadio.isChecked());

		info.findViewById(R.id.nickname_table).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("小红");
		// The positive button copies the dialog's text into the nickname view once the looper is
		// idled.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("小红", info.nicknameText.getText().toString());

		info.findViewById(R.id.tl_RightBtn).performClick();
		// The progress dialog stays up until the save's reply arrives, so its closing marks the
		// save as finished.
		waitFor(() -> !info.progressDialog.isShowing());
		// A separate read from the server proves the edit was stored, not just shown.
		ProfileRequest3 read = new ProfileRequest3(handler, "accountid:" + account.account);
		read.run();
		assertEquals("小红", read.getProfile().nickname);
	}

	/** A region that is no province of the list has no cities: the city row asks for the region first. */
	@Test
	public void cityOfAnUnlistedRegionAsksForTheRegion() throws Exception {
		account("nickname:小明|role:1|province:北京市");
		final PersonalInfo info = Robolectric.buildActivity(PersonalInfo.class).setup().get();
		// "北京市" is not a province of the list, whose entry is "北京", so no city list can be found
		// for it.
		waitFor(() -> "北京市".equals(info.regionText.getText().toString()));
		info.findViewById(R.id.city_table).performClick();
		assertEquals("请先选择您所在的地区", ShadowToast.getTextOfLatestToast());
	}
}
