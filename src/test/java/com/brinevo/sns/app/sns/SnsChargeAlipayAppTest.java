/*
 * Feeds Alipay result strings straight to the payment handler as a message whose what is 1 and
 * whose obj is the string. It then reads the message of the latest alert dialog that the handler
 * showed.
 */
package com.brinevo.sns.app.sns;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Message;

import com.brinevo.sns.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SnsChargeAlipayAppTest {

	private static String shownMessage(SnsChargeAlipayApp app, String alipayResult) {
		new SnsChargeAlipayHandler(app).handleMessage(Message.obtain(null, 1, alipayResult));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(dialog).getMessage().toString();
	}

	/** Alipay's "paid" counts only with the payment service's signature; nothing else shows as paid. */
	@Test
	public void onlyASignedSuccessShowsAsPaid() {
		SnsChargeAlipayApp app = Robolectric.buildActivity(SnsChargeAlipayApp.class).setup().get();

		// Status 9000 and success true, but the sign field holds a value the payment service never
		// produced, so the signature check must fail and the check-failed text is shown.
		String forged = "resultStatus={9000};memo={};result={partner=\"2088\"&out_trade_no=\"1\"&total_fee=\"10\""
				+ "&success=\"true\"&sign_type=\"RSA\"&sign=\"c2lnbmF0dXJl\"}";
		assertEquals(app.getString(R.string.check_sign_failed), shownMessage(app, forged));

		// Status 6001 with an empty result must show the plain failure text rather than the
		// check-failed one.
		assertEquals("交易失败", shownMessage(app, "resultStatus={6001};memo={};result={}"));
	}
}
