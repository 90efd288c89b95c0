/*
 * Feeds PayResultChecker raw pay-result strings and compares checkSign's return code. A success
 * status with an unverifiable RSA signature, or a signature of another type, gives 1. A
 * cancelled-status result with an empty result block gives 0.
 */
package com.brinevo.sns.app.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayResultCheckerTest {

	/** A pay result counts only with the payment service's RSA signature; the charge screens refuse the rest. */
	@Test
	public void unsignedOrMalformedResultIsRefused() {
		// Status 9000 and success="true" are not enough; the sign field does not verify against
		// the signed fields.
		String forged = "resultStatus={9000};memo={};result={partner=\"2088\"&out_trade_no=\"1\"&total_fee=\"10\""
				+ "&success=\"true\"&sign_type=\"RSA\"&sign=\"c2lnbmF0dXJl\"}";
		assertEquals(1, new PayResultChecker(forged).checkSign());

		String otherType = "resultStatus={9000};memo={};result={partner=\"2088\"&success=\"true\"&sign_type=\"MD5\"&sign=\"x\"}";
		assertEquals(1, new PayResultChecker(otherType).checkSign());

		// An empty result block gives a different code from the refused signatures above.
		assertEquals(0, new PayResultChecker("resultStatus={6001};memo={};result={}").checkSign());
	}
}
