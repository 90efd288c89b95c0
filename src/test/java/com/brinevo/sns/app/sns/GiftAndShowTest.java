/*
 * End-to-end tests that create accounts with LoginTask and make each one the signed-in account
 * through AppConfig. They open gift and show screens through AppLauncher and tap through them with
 * step and settle. Balances and held gifts are then checked with BalanceRequest and
 * GiftListRequest2 run synchronously on the test thread. Pointing AppConfig at another account
 * partway through is how a check is made as the receiving user.
 */
package com.brinevo.sns.app.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import com.brinevo.sns.app.AppLauncher;
import com.brinevo.sns.app.R;

import alvoVan.max.data.GiftBean;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.LoginTask;
import alvoVan.max.request2.BalanceRequest;
import alvoVan.max.request2.GiftListRequest2;

/** Giving a gift, exchanging held ones and bidding on the show page (gifts paid in gold, bids in beans), against the backend stand-in (stubs/start first), driven by the launcher. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = AppLauncher.BindRecorder.class)
public class GiftAndShowTest {

	/**
	 * Each request gets a main-looper Handler, but the tests call run() directly and read results
	 * from the request object.
	 */
	private static Handler handler() {
		return new Handler(Looper.getMainLooper());
	}

	/** A new account with the sign-up gold (100), signed in as AppConfig. */
	static LoginTask account(String name) {
		// Runs inline with the fixed password "pw"; callers make names unique with
		// System.nanoTime.
		LoginTask a = new LoginTask(handler(), name, "pw", "");
		a.run();
		AppConfig.setAccount(a.account);
		AppConfig.setPassword(a.password);
		return a;
	}

	/** The signed-in account's balances (1904). */
	static BalanceRequest balance() {
		BalanceRequest balance = new BalanceRequest(handler());
		balance.run();
		return balance;
	}

	static AppLauncher open(Class<?> screen, String... extras) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		// Extras are key/value pairs, extras[i] being a key and extras[i + 1] its value, so the
		// count must be even.
		for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
		AppLauncher app = new AppLauncher();
		app.run(intent, "");
		return app;
	}

	/**
	 * Depth-first search for the first clickable view whose friendNameTextView reads "虚位以待";
	 * returns null if none is found.
	 */
	private static View freePlace(View v) {
		TextView name = (TextView) v.findViewById(R.id.friendNameTextView);
		if (v.hasOnClickListeners() && name != null && "虚位以待".contentEquals(name.getText())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = freePlace(((ViewGroup) v).getChildAt(i));
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void givenGiftCostsGoldAndReachesTheReceiver() throws Exception {
		// The receiver is created first and the giver second, so the giver is the one signed in
		// when the gift screen opens.
		LoginTask to = account("g" + System.nanoTime());
		account("g" + System.nanoTime());
		AppLauncher app = open(GiftActvitiy.class, "id", "1", "title", "flowers", "accountid", to.account);
		((GridView) app.top().findViewById(R.id.gift_grid)).performItemClick(null, 0, 0);
		app.step("gift_popup_btn_ok");
		app.settle();
		// The giver's 100 sign-up gold less this gift leaves "90", so the gift cost 10.
		assertEquals("90", balance().getGoldCoins());
		// With AppConfig switched to the receiver, the gift list request runs as that account.
		AppConfig.setAccount(to.account);
		AppConfig.setPassword(to.password);
		GiftListRequest2 gifts = new GiftListRequest2(handler(), to.account, "100", "1", "1");
		gifts.run();
		List<GiftBean> list = gifts.getGifts();
		assertEquals(1, list.size());
		assertEquals("rose", list.get(0).name);
		assertEquals("1", list.get(0).count);
	}

	@Test
	public void giftBoughtInTheShopCostsGoldAndShowsInMyGifts() throws Exception {
		account("b" + System.nanoTime());
		AppLauncher app = open(GiftActvitiy.class, "id", "1", "title", "flowers");
		((GridView) app.top().findViewById(R.id.gift_grid)).performItemClick(null, 1, 1); // the lily, 20 gold
		app.step("gift_popup_btn_cancle"); // 购买
		app.settle();
		// 100 sign-up gold less the lily's 20 gives the expected 80.
		assertEquals("80", balance().getGoldCoins());
		app = open(MyGiftActvitiy.class);
		assertTrue(app.describe(), app.describe().contains("lily"));
	}

	@Test
	public void oneOfTwoHeldRingsExchangesForCash() throws Exception {
		// The receiver first buys one ring for itself, and a second account then gives it another,
		// so it holds two.
		LoginTask to = account("x" + System.nanoTime());
		AppLauncher app = open(GiftActvitiy.class, "id", "2", "title", "luxury");
		((GridView) app.top().findViewById(R.id.gift_grid)).performItemClick(null, 0, 0); // the ring, 100 gold
		app.step("gift_popup_btn_cancle"); // 购买
		app.settle();
		account("x" + System.nanoTime());
		app = open(GiftActvitiy.class, "id", "2", "title", "luxury", "accountid", to.account);
		((GridView) app.top().findViewById(R.id.gift_grid)).performItemClick(null, 0, 0);
		app.step("gift_popup_btn_ok");
		app.settle();
		AppConfig.setAccount(to.account);
		AppConfig.setPassword(to.password);
		app = open(GiftExchangeActivity.class);
		app.step("me_fortune_giftexchangeitem_llayout_isSeletct");
		// Selecting the row offers both held rings for 200.0, that is 100 per ring. After plus and
		// minus, one ring remains at 100.0.
		assertTrue(app.describe(), app.describe().contains("可兑换 200.0元"));
		app.step("me_fortune_giftexchangeitem_iv_add"); // stays at the two held
		app.step("me_fortune_giftexchangeitem_iv_minus");
		assertTrue(app.describe(), app.describe().contains("可兑换 100.0元"));
		GiftExchangeActivity exchange = (GiftExchangeActivity) app.top();
		View row = exchange.giftListView.getChildAt(0);
		// Rebinding the same row through getView checks that the adapter keeps the chosen count of
		// 1 instead of resetting it.
		exchange.adapter.getView(0, row, exchange.giftListView); // the row scrolled off and back
		assertEquals("1", ((TextView) row.findViewById(R.id.me_fortune_giftexchangeitem_et_giftNum)).getText().toString());
		assertFalse(row.findViewById(R.id.me_fortune_giftexchangeitem_et_giftNum).isFocusable()); // the count moves by minus and plus alone
		app.step("me_fortune_giftexchangeitem_llayout_isSeletct"); // one tap unselects it
		assertTrue(app.describe(), app.describe().contains("请选择需要兑换的礼物"));
		app.step("me_fortune_giftexchangeitem_llayout_isSeletct");
		// Exchanging one ring leaves one held and adds 100 to free gold, both checked below.
		app.step("me_fortunecenter_giftexchange_btn_giftexchange");
		app.settle();
		assertEquals(giftExchangeSuccessActivity.class, app.top().getClass());
		GiftListRequest2 gifts = new GiftListRequest2(handler(), to.account, "100", "1", "1");
		gifts.run();
		assertEquals("1", ((GiftBean) gifts.getGifts().get(0)).count);
		assertEquals("100", balance().getFreeGold()); // 现金, which 提现 pays out
	}

	@Test
	public void firstBidOnAFreePlaceHoldsIt() throws Exception {
		String name = "s" + System.nanoTime();
		account(name);
		AppLauncher app = open(QiaoyuShowActivity.class);
		// Tapping the first free place opens the auction screen for that place.
		freePlace(app.top().getWindow().getDecorView()).performClick();
		app.settle();
		assertEquals(QiaoyuShowAuctionActivity.class, app.top().getClass());
		// A 1000-bean bid is refused with a message. A 15-bean bid then succeeds and returns to
		// the show page with the account's name shown. Beans fall to 35, so the account began with
		// 50, while gold stays at the sign-up 100.
		app.step("bean_edit=1000");
		app.step("auctionButton");
		app.settle();
		assertTrue(app.describe(), app.describe().contains("not enough beans"));
		app.step("bean_edit=15");
		app.step("auctionButton");
		app.settle();
		assertEquals(QiaoyuShowActivity.class, app.top().getClass());
		assertTrue(app.describe(), app.describe().contains(name));
		assertEquals("35", balance().getGoldBean());
		assertEquals("100", balance().getGoldCoins());
	}
}
