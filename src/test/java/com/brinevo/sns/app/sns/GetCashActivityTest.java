/*
 * Drives the withdrawal form under Robolectric. Each case builds the activity, fills every field
 * with the same card twice, fixes the balance at 200 and taps submit. It then checks either the
 * confirmation intent or the refusal toast with no activity started.
 */
package com.brinevo.sns.app.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brinevo.sns.app.R;

import alvoVan.max.data.ProductDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetCashActivityTest {

	/**
	 * Sets the balance directly before filling in the fields. The submit checks in these tests
	 * compare the amount plus its fee against this string, so 200 is the ceiling in every case.
	 */
	private static GetCashActivity filledIn(String card, String amount) {
		GetCashActivity activity = Robolectric.buildActivity(GetCashActivity.class).setup().get();
		activity.balance = "200";
		activity.bankAccountInput.setText(card);
		activity.bankAccountAgainInput.setText(card);
		activity.accountNameInput.setText("张三");
		activity.bankNameInput.setText("中国银行");
		activity.cashAmountInput.setText(amount);
		return activity;
	}

	/** A withdrawal to a card whose check digit is right goes on to the confirmation with the amount and a 5% fee. */
	@Test
	public void validWithdrawalGoesToConfirmation() {
		GetCashActivity activity = filledIn("6222021001115703", "100");
		activity.findViewById(R.id.me_fortunecenter_getcash_btn_submit).performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GetCashConfirmActivity.class.getName(), next.getComponent().getClassName());
		ProductDetail order = (ProductDetail) next.getSerializableExtra("getCashBean");
		assertEquals("6222021001115703", order.getSubtitle());
		assertEquals("100", order.getRemark());
		// An amount of 100 at 5% gives a fee of 5.0, shown with one decimal and the currency
		// suffix.
		assertEquals("5.0 元", next.getStringExtra("charge"));
	}

	/** A wrong check digit, or an amount that with its fee passes the balance or comes before it, stays on the form. */
	@Test
	public void badCardOrTooMuchIsRefused() {
		// This card number differs from the accepted one only in its last digit, the check digit.
		GetCashActivity activity = filledIn("6222021001115704", "100");
		activity.findViewById(R.id.me_fortunecenter_getcash_btn_submit).performClick();
		assertEquals("请填写正确的银行卡号", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// 195 plus its 5% fee of 9.75 is 204.75, which is over the balance of 200, so the amount
		// is refused even though 195 alone fits.
		activity = filledIn("6222021001115703", "195");
		activity.findViewById(R.id.me_fortunecenter_getcash_btn_submit).performClick();
		assertEquals("提现金额已超过账户余额", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity = filledIn("6222021001115703", "100");
		activity.balance = null; // not come yet
		activity.findViewById(R.id.me_fortunecenter_getcash_btn_submit).performClick();
		// A null balance gets the same over-balance toast and the form stays open; the withdrawal
		// is not let through.
		assertEquals("提现金额已超过账户余额", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
