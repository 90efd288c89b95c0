package com.brinevo.sns.app.sns;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;

import com.brinevo.sns.app.AppLauncher;
import com.brinevo.sns.app.R;
import com.brinevo.sns.app.entity.NotifyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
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

		String forged = "resultStatus={9000};memo={};result={partner=\"2088\"&out_trade_no=\"1\"&total_fee=\"10\""
				+ "&success=\"true\"&sign_type=\"RSA\"&sign=\"c2lnbmF0dXJl\"}";
		assertEquals(app.getString(R.string.check_sign_failed), shownMessage(app, forged));

		assertEquals("交易失败", shownMessage(app, "resultStatus={6001};memo={};result={}"));
	}

	/** The order goes to the Alipay service (the stand-in) through the binder it returns; its unpaid, unsigned answer is refused. */
	@Test
	@Config(shadows = AppLauncher.BindRecorder.class)
	public void theAlipayServiceAnswersThroughItsBinder() throws Exception {
		AppLauncher launcher = new AppLauncher();
		launcher.run(new Intent(RuntimeEnvironment.getApplication(), SnsChargeAlipayApp.class), "");
		NotifyInfo order = new NotifyInfo();
		order.partner = "2088";
		order.outTradeNo = "1";
		order.totalFee = "10";
		order.sign = "c2lnbmF0dXJl";
		order.signType = "RSA";
		((SnsChargeAlipayApp) launcher.top()).startCharge(order);
		launcher.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(launcher.top().getString(R.string.check_sign_failed), shadowOf(dialog).getMessage().toString());
	}
}
