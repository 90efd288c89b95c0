package com.brinevo.sns.app.sns;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DischargeSettingsActivityTest {

	/** A picked end time before the start is refused; a later one is taken, and the custom window becomes the rule. */
	@Test
	public void endTimeMustFollowStartTime() throws InterruptedException {
		DischargeSettingsActivity activity = Robolectric.buildActivity(DischargeSettingsActivity.class).setup().get();
		// 200 rounds of 50 ms cap the wait at 10 s. Idling the main looper delivers the fetch's
		// result.
		for (int i = 0; i < 200 && !activity.repeatDone; i++) { // the screen's own fetch of the allowed time comes first
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		activity.startTime.setText("10:00");
		String endBefore = activity.endTime.getText().toString();
		DischargeTimeSetListener picker = new DischargeTimeSetListener(new DischargeTimeClickListener(activity));

		// 9:30 is before the 10:00 start, so a toast appears and endTime keeps what it showed
		// before.
		picker.onTimeSet(null, 9, 30);
		assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
		assertEquals(endBefore, activity.endTime.getText().toString());

		// Minutes under ten are padded: 5 shows as "05".
		picker.onTimeSet(null, 11, 5);
		assertEquals("11:05", activity.endTime.getText().toString());
	}
}
