package com.brinevo.sns.app.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import com.brinevo.sns.app.AppLauncher;
import com.brinevo.sns.app.R;

import alvoVan.max.db.config.AppConfig;

import alvoVan.max.request2.BalanceRequest;
import alvoVan.max.request2.GoldOrderRequest;

/**
 * The fortune centre's moves between the app's own balances (a new account: 100 gold coins, 50 beans, no cash), against
 * the backend stand-in (stubs/start first) at the rates it tells (1905: a yuan or a gold coin buys 10 beans), driven by
 * the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = AppLauncher.BindRecorder.class)
public class FortuneCentreTest {

	/** A new account with 100 yuan of cash, from its 100 gold coins. */
	private static void accountWithCash() {
		GiftAndShowTest.account("f" + System.nanoTime());
		// All 100 sign-up gold coins become 100 yuan of cash, so the account holds cash and no
		// gold.
		new GoldOrderRequest(new Handler(Looper.getMainLooper()), "100", "3", "1917").run();
	}

	@Test
	public void beansAreBoughtWithGoldOrCash() throws Exception {
		GiftAndShowTest.account("f" + System.nanoTime());
		AppLauncher app = GiftAndShowTest.open(GoldExchangeActivity.class);
		app.step("me_goldexchange_btn_cashexchange"); // 10 beans for 1 yuan: no cash
		app.settle();
		assertTrue(app.describe(), app.describe().contains("not enough cash"));
		app.step("me_goldexchange_btn_goldexchange"); // 10 beans for 1 gold coin
		app.settle();
		BalanceRequest balance = GiftAndShowTest.balance();
		// One gold coin spent: 100 → 99 coins and 50 + 10 = 60 beans, with cash still at 0.
		assertEquals("99", balance.getGoldCoins());
		assertEquals("60", balance.getGoldBean());
		assertEquals("0", balance.getFreeGold());
	}

	@Test
	public void goldCoinsExchangeForCash() throws Exception {
		GiftAndShowTest.account("f" + System.nanoTime());
		AppLauncher app = GiftAndShowTest.open(Coin4CashActivity.class);
		app.step("me_coinexchange_btn_coinexchange"); // 100 yuan for 100 gold coins
		app.settle();
		// A second exchange finds no coins left and is refused, so cash stays at 100 rather than
		// 200.
		app.step("me_coinexchange_btn_coinexchange");
		app.settle();
		assertTrue(app.describe(), app.describe().contains("not enough gold"));
		BalanceRequest balance = GiftAndShowTest.balance();
		assertEquals("100", balance.getFreeGold());
		assertEquals("0", balance.getGoldCoins());
	}

	@Test
	public void withdrawalTakesTheAmountAndItsFeeWithTheRightPassword() throws Exception {
		accountWithCash();
		String form = "me_fortunecneter_getcash_et_";
		AppLauncher app = new AppLauncher();
		// Both card entries must match. The first submit uses the wrong password "px", so nothing
		// is taken.
		app.run(new Intent(RuntimeEnvironment.getApplication(), GetCashActivity.class), form + "recieveBankAccount=6222021001115703," + form + "recieveBankAccountAgain=6222021001115703,"
				+ form + "AccountName=张三," + form + "recieveBankName=中国银行," + form + "cashNum=50,"
				+ "me_fortunecenter_getcash_btn_submit,me_getcash_confrim_et_pwd=px,me_getcash_confrim_btn_submit");
		assertTrue(app.describe(), app.describe().contains("wrong password"));
		assertEquals("100", GiftAndShowTest.balance().getFreeGold());
		// Retried on the same confirmation screen, this time with the right password.
		app.step("me_getcash_confrim_et_pwd=pw");
		app.step("me_getcash_confrim_btn_submit");
		app.settle();
		assertEquals(getCashSuccessActivity.class, app.top().getClass());
		// 100 − (50 + 2.5) = 47.5 left.
		assertEquals("47.5", GiftAndShowTest.balance().getFreeGold()); // 50 and its 5% fee
	}

	@Test
	public void phoneFeeTakesWhatTheConfirmationShows() throws Exception {
		accountWithCash();
		AppLauncher app = new AppLauncher();
		app.run(new Intent(RuntimeEnvironment.getApplication(), GetPhoneFeeActivity.class), "me_rllayout_reCharge_30,me_fortunecneter_getphonefee_et_phoneNum=13800138000,"
				+ "me_fortunecenter_getphonefee_btn_submit,me_getcash_confrim_et_pwd=pw,me_getcash_confrim_btn_submit");
		assertEquals(TransactionSuccessActivity.class, app.top().getClass());
		// The 30 tile at another number's rate: 30 × 0.985 = 29.55, so 100 − 29.55 = 70.45.
		assertEquals("70.45", GiftAndShowTest.balance().getFreeGold()); // 应付余额：29.55, another's number
	}

	/** Submitted with no balance shown (not come yet, or its load failed): refused as more than the balance. */
	@Test
	public void phoneFeeWithNoBalanceIsRefused() throws Exception {
		AppConfig.setAccount(""); // no account: the balance's load fails
		GetPhoneFeeActivity screen = Robolectric.buildActivity(GetPhoneFeeActivity.class).setup().get();
		// Gives the failing load up to 10 s (100 × 100 ms). The loop ends early if a balance does
		// arrive.
		for (int i = 0; i < 100 && screen.availableBalance == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		screen.findViewById(R.id.me_rllayout_reCharge_30).performClick();
		((EditText) screen.findViewById(R.id.me_fortunecneter_getphonefee_et_phoneNum)).setText("13800138000");
		screen.findViewById(R.id.me_fortunecenter_getphonefee_btn_submit).performClick();
		// With no balance known, a 30 top-up is refused as more than the balance.
		assertEquals("您的余额不足", ShadowToast.getTextOfLatestToast());
	}
}
