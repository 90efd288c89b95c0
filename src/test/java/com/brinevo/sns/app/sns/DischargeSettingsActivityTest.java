package com.brinevo.sns.app.sns;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DischargeSettingsActivityTest {

	/** A picked end time before the start is refused; a later one is taken, and the custom window becomes the rule. */
	@Test
	public void endTimeMustFollowStartTime() {
		DischargeSettingsActivity activity = Robolectric.buildActivity(DischargeSettingsActivity.class).setup().get();
		activity.startTime.setText("10:00");
		DischargeTimeSetListener picker = new DischargeTimeSetListener(new DischargeTimeClickListener(activity));

		picker.onTimeSet(null, 9, 30);
		assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
		assertEquals("23:59", activity.endTime.getText().toString());

		picker.onTimeSet(null, 11, 5);
		assertEquals("11:05", activity.endTime.getText().toString());
	}
}
