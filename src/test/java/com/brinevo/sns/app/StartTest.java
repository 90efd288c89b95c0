/*
 * Drives the whole app through AppLauncher against live servers. Each test starts the launcher
 * intent, clicks and types into views by id name, then checks the activity left on top, its texts,
 * toasts and stored data. The static helpers build on each other: signOut clears the stored phone,
 * account and password; start runs the launcher with steps; register goes through the register
 * screen; login signs out first so the app opens on its login path. Phone numbers are made unique
 * so each registration creates a new account.
 */
package com.brinevo.sns.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import com.brinevo.sns.app.account.RegisterApp;
import com.brinevo.sns.app.account.RegisterHomePageApp;
import com.brinevo.sns.app.account.RegisterSuccessApp;
import com.brinevo.sns.app.account.SnsUserLoginApp;
import com.brinevo.sns.app.im.TextMessage;
import com.brinevo.sns.app.im.message.MessageStore;
import com.brinevo.sns.app.im.message.RecentContact;
import com.brinevo.sns.app.sns.CitySocialFriendActivity;
import com.brinevo.sns.app.sns.FriendInfo;
import com.brinevo.sns.app.sns.MeActivity;
import com.brinevo.sns.app.sns.MeFullfill1Activity;
import com.brinevo.sns.app.sns.MeFullfillSuccessActivity;
import com.brinevo.sns.app.sns.PersonalInfoDetailActivity;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.BalanceRequest;

/**
 * The start path against the backend stand-in (stubs/start first), driven by the launcher: HBMain, registration,
 * login, the main page. Each test starts with no stored account; accounts are new phone numbers.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = {AppLauncher.BindRecorder.class, AppLauncher.DialogHost.class})
public class StartTest {

	// Added to the time-based part so that numbers made within the same second differ.
	private static int serial;

	@Before
	public void noStoredAccount() {
		signOut();
	}

	/** No stored account: the next start is a fresh one. */
	public static void signOut() {
		AppConfig.setPhone("");
		AppConfig.setAccount("");
		AppConfig.setPassword("");
	}

	/** Starts the app as the launcher does and runs the steps; the launcher has the screen on top. */
	public static AppLauncher start(String steps) throws Exception {
		AppLauncher app = new AppLauncher();
		Intent main = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		app.run(main, steps);
		return app;
	}

	public static String newPhone() {
		// Seconds times 10 plus serial, kept to 8 digits. For example, at 1,234,567,891 s with
		// serial 3 this is 12,345,678,913 mod 100,000,000 = 45,678,913, giving 13945678913.
		return "139" + String.format("%08d", (System.currentTimeMillis() / 1000 * 10 + serial++) % 100000000L);
	}

	/** Registers the phone through the register screen; the stored account is then the new account's id. */
	public static AppLauncher register(String phone, String password) throws Exception {
		// The steps run in order, one whenever the app is idle: open the register screen, fill in
		// the phone, password and confirmation, then press register.
		return start("register_btn,register_username=" + phone + ",register_password=" + password
				+ ",register_confirm_pword=" + password + ",register_btn_register");
	}

	/** A new start with no stored account, logging in through the login screen. */
	private static AppLauncher login(String account, String password) throws Exception {
		return login(account, password, "");
	}

	/** The same, then the steps on the main page. */
	public static AppLauncher login(String account, String password, String steps) throws Exception {
		signOut();
		// steps may be empty; run drops the empty item left after splitting on commas.
		return start("login_btn,acc_et=" + account + ",pwd_et=" + password + ",user_login_btn_login," + steps);
	}

	@Test
	public void freshStartOpensRegisterHome() throws Exception {
		// With no stored account, the first screen is the register home.
		assertEquals(RegisterHomePageApp.class, start("").top().getClass());
	}

	@Test
	public void newAccountCompletesItsProfileForTheReward() throws Exception {
		AppLauncher app = register(newPhone(), "abc123");
		assertEquals(RegisterSuccessApp.class, app.top().getClass());
		// The success screen must show the new account id, which registration stored in AppConfig.
		assertTrue(app.describe(), app.describe().contains(AppConfig.getAccount()));
		app.step("register_success_btn_other");
		app.settle();
		assertEquals(MeFullfill1Activity.class, app.top().getClass());
		// A single back press is sent as a down event and an up event; the activity must stay open
		// and only show the toast.
		app.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // one back only asks
		app.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		app.settle();
		assertEquals("再按一次就真的离开了", ShadowToast.getTextOfLatestToast());
		assertTrue(!app.top().isFinishing());
		for (String step : "me_fillfull1_et_phone=me@mail.example,fillful1_ok_btn,me_fillfull2_et_nickname=Lily,fillful2_ok_btn,fillful3_ok_btn".split(",")) {
			app.step(step);
			app.settle();
		}
		assertEquals(MeFullfillSuccessActivity.class, app.top().getClass());
		assertTrue(app.top().getSharedPreferences("unread_notice", 0).getBoolean("has_unread", false)); // the reward's notice
		// run is called on the test thread, so the balance fields are filled before the assertions
		// read them.
		BalanceRequest balance = new BalanceRequest(new Handler(Looper.getMainLooper()));
		balance.run();
		assertEquals("120", balance.getGoldCoins());
		assertEquals("70", balance.getGoldBean());
		app.top().startActivity(new Intent(app.top(), MeFullfill1Activity.class)); // opened again, the birthday is the one saved
		app.settle();
		app.step("fillful1_ok_btn");
		app.settle();
		assertEquals("1990-01-01", ((TextView) app.top().findViewById(R.id.fullfill2_tv_birthday)).getText().toString());
	}

	@Test
	public void registerWithEmptyPasswordIsRefused() throws Exception {
		// The password fields are never filled, so pressing register meets an empty password.
		AppLauncher app = start("register_btn,register_username=" + newPhone() + ",register_btn_register");
		assertEquals(RegisterApp.class, app.top().getClass());
		assertEquals("您输入的密码为空，请重新输入。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginWithRightPasswordOpensMainPage() throws Exception {
		String phone = newPhone();
		register(phone, "abc123");
		AppLauncher app = login(phone, "abc123");
		assertEquals(CitySocialFriendActivity.class, app.top().getClass());
	}

	@Test
	public void loginWithWrongPasswordStays() throws Exception {
		String phone = newPhone();
		register(phone, "abc123");
		AppLauncher app = login(phone, "abc124");
		assertEquals(SnsUserLoginApp.class, app.top().getClass());
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mainPageShowsOtherUsers() throws Exception {
		// a place of this test's own: the nearby list is sorted by distance, earlier runs' users stay in the stand-in
		MaxApplication.getInstance().setLatitude(-60 + Math.random() * 120);
		MaxApplication.getInstance().setLongitude(-170 + Math.random() * 340);
		register(newPhone(), "abc123");
		String other = AppConfig.getAccount();
		String phone = newPhone();
		// Clears the first account so that the second registration starts fresh, as the @Before
		// method does.
		noStoredAccount();
		register(phone, "abc123");
		AppLauncher app = login(phone, "abc123");
		ListView grid = (ListView) app.top().findViewById(R.id.cityGridView);
		boolean found = false;
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Only adapter items that are lists are searched; each of their elements is read as a
			// FriendInfo.
			if (grid.getAdapter().getItem(i) instanceof List) {
				for (Object user : (List) grid.getAdapter().getItem(i)) found |= other.equals(((FriendInfo) user).account);
			}
		}
		assertTrue(other + " not on the main page", found);
	}

	@Test
	public void footbarTabOpensItsScreen() throws Exception {
		String phone = newPhone();
		register(phone, "abc123");
		AppLauncher app = login(phone, "abc123");
		app.step("footbar_me_layout");
		app.settle();
		assertEquals(MeActivity.class, app.top().getClass());
	}

	@Test
	public void userTappedInListOrderOpensTheirProfile() throws Exception {
		String phone = newPhone();
		register(phone, "abc123");
		AppLauncher app = login(phone, "abc123");
		app.step("city_social_main_switchOrder");
		app.settle();
		// The first view with id itemLayout carries its user in its tag. step looks the id up the
		// same way, so it clicks that same view unless a showing dialog also has that id.
		FriendInfo user = (FriendInfo) app.top().findViewById(R.id.itemLayout).getTag();
		app.step("itemLayout");
		app.settle();
		assertEquals(PersonalInfoDetailActivity.class, app.top().getClass());
		assertTrue(app.describe(), app.describe().contains(user.account));
	}

	/** Needs prosody too: a text sent while the account is logged out is in its recent contacts and chat after its login. */
	@Test
	public void messageSentWhileOfflineIsShownAfterLogin() throws Exception {
		String phone = newPhone();
		AppLauncher app = register(phone, "abc123");
		String b = AppConfig.getAccount();
		app.top().sendBroadcast(new Intent("com.qiaoyu.broadcast.UNBINDIM")); // logout ends the IM session
		app.settle();
		// A separate client logged in as a fixed test account sends one text and disconnects
		// before the new account logs back in.
		XMPPConnection a = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", 5222, "im.test"));
		a.connect();
		a.login("10000901", "imtest1");
		a.getChatManager().createChat(b + "@im.test", null).sendMessage("{\"msgTxt\":\"offline\"}");
		a.disconnect();
		// Logging in again starts the app with no stored account, and the message sent meanwhile
		// is stored once the session is up.
		login(phone, "abc123");
		MessageStore store = new MessageStore(RuntimeEnvironment.getApplication());
		// Index 0 is the recent contact the test expects; its unread count of 1 comes from the
		// single message sent.
		RecentContact contact = (RecentContact) store.getRecentContacts().get(0);
		assertEquals("10000901@im.test", contact.getJid());
		assertEquals("1", contact.getUnreadNum());
		// The stored text is the msgTxt value of the JSON body sent, not the raw body.
		assertEquals("offline", ((TextMessage) store.getMessages("10000901@im.test").get(0)).getText());
	}
}
