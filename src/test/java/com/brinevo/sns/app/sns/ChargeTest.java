package com.brinevo.sns.app.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import com.brinevo.sns.app.AppLauncher;
import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.RequestKeys;

import alvoVan.max.request2.BalanceRequest;

/**
 * The recharge screens against the backend stand-in (stubs/start first): the server's order or trade number goes to the
 * payment service's stand-in (Alipay's service, UnionPay's plugin), which leaves it unpaid; driven by the launcher.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = AppLauncher.BindRecorder.class)
public class ChargeTest {

	/** Charges the first amount on the screen; the payment's answer is refused and no balance changes. */
	private static void chargedUnpaid(Class<?> screen) throws Exception {
		// A new account per run, named by the clock, so the balance checks start from this
		// account's sign-up amounts alone.
		GiftAndShowTest.account("c" + System.nanoTime());
		AppLauncher app = GiftAndShowTest.open(screen);
		app.step("okBtn");
		// Lets the server round trip and the payment's answer arrive before the dialog is read.
		app.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.top().getString(R.string.check_sign_failed), shadowOf(dialog).getMessage().toString());
		BalanceRequest balance = GiftAndShowTest.balance();
		// Nothing is credited: cash stays 0 and the sign-up 100 gold coins stay untouched.
		assertEquals("0", balance.getFreeGold());
		assertEquals("100", balance.getGoldCoins());
	}

	@Test
	public void alipayOrderEndsUnpaid() throws Exception {
		chargedUnpaid(SnsChargeAlipayApp.class);
	}

	@Test
	public void unionPayTradeEndsUnpaid() throws Exception {
		chargedUnpaid(SnsChargeUnionApp.class);
	}

	/** A card of the second type worth 100 is a face value of its list: the charge is sent, and the server leaves it unpaid. */
	@Test
	public void secondCardTypeOfAHundredIsSent() throws Exception {
		GiftAndShowTest.account("c" + System.nanoTime());
		// chargeTypeKey "2" picks the second card type, whose face values include 100.
		AppLauncher app = GiftAndShowTest.open(SnsChargeMotionApp.class, RequestKeys.chargeTypeKey, "2", RequestKeys.titleKey, "充值卡");
		// The fields are filled in order before okBtn, and each step is settled before the next
		// one runs.
		for (String step : "charge_card_number=123456789012345,charge_card_password=1234567890123456789,charge_amount=100,okBtn".split(",")) {
			app.step(step);
			app.settle();
		}
		assertTrue(app.describe(), app.describe().contains("payment not completed"));
		assertEquals("100", GiftAndShowTest.balance().getGoldCoins());
	}

	@Test
	public void bankAccountListShowsTheAccountToPayInto() throws Exception {
		GiftAndShowTest.account("c" + System.nanoTime());
		AppLauncher app = GiftAndShowTest.open(SnsBankTransApp.class);
		app.step("tablerow_1");
		app.settle();
		// The row opens the explanation screen, which must show the account to pay into.
		assertEquals(SnsTransAccExplainApp.class, app.top().getClass());
		assertTrue(app.describe(), app.describe().contains("6222000000000000000"));
	}
}
