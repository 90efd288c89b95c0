/*
 * Checks that RecommendDetailActivity still shows its user's nickname after the activity is
 * recreated, as on a rotation.
 */
package com.brinevo.sns.app.recommend;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.brinevo.sns.app.R;

/** The detail screen of a recommended user, opened as the recommend list's item click opens it. */
@RunWith(RobolectricTestRunner.class)
public class RecommendDetailActivityTest {

	@Test
	public void detailStillShowsTheUserAfterARotation() {
		RecommendUser user = new RecommendUser();
		user.setAccount("30800010");
		user.setNickName("Lily");
		user.setCallStatus("1");
		// The screen reads its user from this static field, not from an intent, so the field is
		// set before buildActivity; recreate then builds a new instance that must read the same
		// user again.
		RecommendDetailActivity.currentUser = user;
		ActivityController<RecommendDetailActivity> screen = Robolectric.buildActivity(RecommendDetailActivity.class).setup();
		screen.recreate();
		assertEquals("Lily", ((TextView) screen.get().findViewById(R.id.nickName)).getText().toString());
	}
}
