/*
 * Each test creates its own accounts through the register screen and may link them with requests
 * sent as the stored account. It then logs one account in through StartTest and walks the UI with
 * AppLauncher step strings: view ids separated by commas, where id=text enters text. Because
 * register leaves the newest account stored in AppConfig, the order of register calls decides who
 * acts as whom in addFriend, IpHintRequest and a profile visit. After a step that opens a screen,
 * settle runs the paused looper so the top activity and its data are ready before the assertions.
 */
package com.brinevo.sns.app.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.brinevo.sns.app.AppLauncher;
import com.brinevo.sns.app.StartTest;
import com.brinevo.sns.app.R;
import com.brinevo.sns.app.im.ChatActivity;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.AccountRequest;
import alvoVan.max.request.IpHintRequest;

/**
 * The main page's search and the me, relations and messages tabs against the backend stand-in (stubs/start first), driven by the launcher
 * from the main page; each test registers its own new phone numbers.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = AppLauncher.BindRecorder.class)
public class TabsTest {

	/** Registers the phone through the register screen and returns the new account id (then the stored account). */
	private static String register(String phone) throws Exception {
		// Signing out first makes the register flow start from the launcher's register screen
		// rather than from a logged-in main page.
		StartTest.signOut();
		StartTest.register(phone, "abc123");
		return AppConfig.getAccount();
	}

	private static AppLauncher login(String phone, String steps) throws Exception {
		return StartTest.login(phone, "abc123", steps);
	}

	/** The stored account adds the account as a friend, as the profile screen's button does. */
	private static void addFriend(String account) throws Exception {
		// The request runs on its own thread and posts to the main looper. join waits at most 30
		// seconds, and because the looper is paused, anything posted back runs only at a later
		// settle.
		Thread t = new Thread(new AccountRequest(1, account, new Handler(Looper.getMainLooper())));
		t.start();
		t.join(30000);
	}

	/** A new user (registered through the screens) with the role and the age given, as the profile editors set them. */
	private static String user(String role, int age) throws Exception {
		String account = register(StartTest.newPhone());
		// The birthday is June 1 of the current year minus age. For example, age 28 in year Y
		// gives Y-28-6-1, which is 27 or 28 years before today depending on whether June 1 has
		// passed; both fall in the 27–30 bracket used below.
		int year = Calendar.getInstance().get(Calendar.YEAR) - age;
		// Runs on this thread as the account just registered. It sets role and birthday in one
		// request string of key:value pairs joined by |.
		new IpHintRequest(new Handler(Looper.getMainLooper()), "role:" + role + "|birthday:" + year + "-6-1").run();
		return account;
	}

	@Test
	public void searchByRoleAndAgeFindsOnlyMatchingUsers() throws Exception {
		// a place of this test's own, so that its users come first (nearest) among earlier runs' users
		MaxApplication.getInstance().setLatitude(-60 + Math.random() * 120);
		MaxApplication.getInstance().setLongitude(-170 + Math.random() * 340);
		// Of the three users, only match has role 2 and an age in the bracket; older fails on age
		// and man fails on role.
		String match = user("2", 28), older = user("2", 40), man = user("1", 28);
		String phone = StartTest.newPhone();
		register(phone);
		// The steps open the search from the main page and press the girl button, which the loop
		// below expects to yield role 2.
		AppLauncher app = login(phone, "city_social_main_search,girlBtn");
		((SearchFriendsApp) app.top()).ageSpinner.setSelection(2); // 27-30岁
		app.step("search_gotoSearch");
		app.settle();
		List<String> found = new ArrayList<String>();
		// Every result, not only this test's users, must have role 2 and an age from 27 to 30,
		// because users from earlier runs can appear too.
		for (Object user : ((CitySocialFriendActivity) app.top()).vcards) {
			FriendInfo info = (FriendInfo) user;
			assertEquals("2", info.role);
			assertTrue(info.age, Integer.parseInt(info.age) >= 27 && Integer.parseInt(info.age) <= 30);
			found.add(info.account);
		}
		assertTrue(found.contains(match));
		// Neither non-matching user may appear.
		assertFalse(found.contains(older) || found.contains(man));
		app.step("city_social_main_search"); // again: it opens at the bracket searched
		app.settle();
		assertEquals(2, ((SearchFriendsApp) app.top()).ageSpinner.getSelectedItemPosition());
	}

	@Test
	public void meTabRowEditsTheProfile() throws Exception {
		String phone = StartTest.newPhone();
		register(phone);
		AppLauncher app = login(phone, "footbar_me_layout,me_fortune_main_personalinfo_rlayout_personalshow,"
				+ "me_personalshow_setting_tv_input=晴天,me_persoanlshow_setting_btn_submit,me_fortune_main_personalinfo_rlayout_personalshow");
		// The editor is opened a second time from the me tab after submit, so the text it shows is
		// the saved value.
		assertEquals("晴天", ((EditText) app.top().findViewById(R.id.me_personalshow_setting_tv_input)).getText().toString());
	}

	@Test
	public void doNotDisturbStatusIsFetchedAndSaved() throws Exception {
		String phone = StartTest.newPhone();
		register(phone);
		AppLauncher app = login(phone, "footbar_me_layout,me_main_rlayout_setting,me_setting_rlayout_accountSetting1");
		// A hidden loading dialog means the status fetch is done once the screen is on top.
		assertFalse(((NoTrubSettingActivity) app.top()).loadingDialog.isShowing());
		app.step("me_setting_notrub_rlayout_modifyPwd");
		// Picks the second entry of the mode dialog; the final check expects it to read 请勿打扰.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		app.step("me_innertitle_rlayout_leftgoBack");
		app.settle();
		// Leaving and reopening the screen makes it fetch the status again, so the text checked
		// below is the value the server saved.
		app.step("me_setting_rlayout_accountSetting1");
		app.settle();
		NoTrubSettingActivity again = (NoTrubSettingActivity) app.top();
		assertFalse(again.loadingDialog.isShowing());
		assertEquals("请勿打扰", again.pwdModeText.getText().toString());
	}

	@Test
	public void addedFriendShowsUnderFriendsAndInItsList() throws Exception {
		String friend = register(StartTest.newPhone());
		String phone = StartTest.newPhone();
		register(phone);
		addFriend(friend);
		AppLauncher app = login(phone, "footbar_relation_layout");
		RelationshipActivity tab = (RelationshipActivity) app.top();
		// A new account with one added friend must list exactly one friend, with that friend first
		// in the gallery.
		assertEquals(1, tab.friendsList.size());
		assertEquals(friend, ((VCard) tab.friendsGallery.getGalleryAdapter().getItem(0)).accountId);
		app.step("relations_tv_myfriends_seeAll");
		app.settle();
		MyFriendsActivity list = (MyFriendsActivity) app.top();
		assertEquals(1, list.dataList.size());
		assertEquals(friend, ((VCard) list.dataList.get(0)).accountId);
	}

	@Test
	public void friendFoundByAccountIdIsAdded() throws Exception {
		String friend = register(StartTest.newPhone());
		String phone = StartTest.newPhone();
		register(phone);
		// Types the friend's account id into the add-friends search field and runs the search.
		AppLauncher app = login(phone, "footbar_relation_layout,relation_title_iv_right,relations_addfriends_et_name=" + friend
				+ ",relations_addfriends_iv_search");
		ListView found = (ListView) app.top().findViewById(R.id.relations_addfriends_lv_addfriends);
		assertEquals(friend, ((VCard) found.getAdapter().getItem(0)).accountId);
		// Tapping the first result and then the title-bar right button must end with the
		// friend-added toast.
		found.performItemClick(null, 0, 0);
		app.settle();
		app.step("relation_title_llayout_right");
		app.settle();
		assertEquals("已添加好友", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void whoViewedMeListOpensFromTheRelationsTab() throws Exception {
		String phone = StartTest.newPhone();
		String account = register(phone);
		// Registered last, visitor is the stored account when account's profile is opened next, so
		// that visit is made as visitor.
		String visitor = register(StartTest.newPhone());
		new AppLauncher().run(new Intent(RuntimeEnvironment.getApplication(), PersonalInfoDetailActivity.class)
				.putExtra("accountid", account), "");
		AppLauncher app = login(phone, "footbar_relation_layout,relations_tv_whoseeme_seeAll");
		MyFriendsActivity list = (MyFriendsActivity) app.top();
		assertTrue(app.describe(), app.describe().contains("谁看过我"));
		// The visitor must head the list shown under the who-viewed-me title.
		assertEquals(visitor, ((VCard) list.dataList.get(0)).accountId);
	}

	/** A user with no recent contacts: the follower's profile from the notice, then a chat with them. */
	@Test
	public void tappedFollowerNoticeOpensTheirProfileAndAChat() throws Exception {
		String phone = StartTest.newPhone();
		String account = register(phone);
		// follower is now the stored account, so addFriend below is sent by follower toward
		// account and creates the notice that account sees.
		String follower = register(StartTest.newPhone());
		addFriend(account);
		AppLauncher app = login(phone, "footbar_msg_layout");
		((RecentContactActivity) app.top()).notifyList.performItemClick(null, 0, 0);
		app.settle();
		Intent shown = app.top().getIntent();
		assertEquals(PersonalInfoDetailActivity.class.getName(), shown.getComponent().getClassName());
		assertEquals(follower, shown.getStringExtra("accountid"));
		app.step("me_main_btn_bottomtalk");
		app.settle();
		// The bottom talk button on that profile must open a chat.
		assertEquals(ChatActivity.class, app.top().getClass());
	}
}
