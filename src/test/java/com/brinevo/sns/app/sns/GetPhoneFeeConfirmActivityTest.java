/*
 * Opens the phone top-up confirmation with a number, an amount of 100 and the own-number flag,
 * then reads the amount to pay from its label; this is done once for each flag value.
 */
package com.brinevo.sns.app.sns;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.brinevo.sns.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetPhoneFeeConfirmActivityTest {

	private static String paid(boolean ownNumber) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetPhoneFeeConfirmActivity.class)
				.putExtra("recharge_phonenum", "13800138000").putExtra("recharge_balance", "100")
				.putExtra(" isSelfRecharge", ownNumber);
		GetPhoneFeeConfirmActivity activity = Robolectric.buildActivity(GetPhoneFeeConfirmActivity.class, intent).setup().get();
		return ((TextView) activity.findViewById(R.id.me_getPhonefee_confrim_tv_paidNum)).getText().toString();
	}

	/** Topping up one's own number costs 99% of the amount, another number 98.5%. */
	@Test
	public void ownNumberPaysLess() {
		assertEquals("应付余额：99.0", paid(true));
		// 100 × 0.99 = 99.0 for one's own number and 100 × 0.985 = 98.5 for another number; the
		// label keeps one decimal.
		assertEquals("应付余额：98.5", paid(false));
	}
}
