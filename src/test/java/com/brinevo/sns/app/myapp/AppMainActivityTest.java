/*
 * Finds an app-centre entry by the name of the MenuItem tagged on its button, and taps it with a
 * synthetic touch. With empty credentials the tap starts nothing. On the same activity, once an
 * account and password are set, it opens the ticket screen, whose list shows one row per
 * buy_ticket_city entry.
 */
package com.brinevo.sns.app.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brinevo.sns.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import alvoVan.max.db.config.AppConfig;

/** The app centre opens a mini-app screen from its entry, for a signed-in user only. */
@RunWith(RobolectricTestRunner.class)
public class AppMainActivityTest {

	/**
	 * Each row of appLayout holds a left and a right button; buttons without a tag are skipped.
	 * Returns null when no name matches.
	 */
	private static View entry(AppMainActivity activity, String name) {
		LinearLayout rows = (LinearLayout) activity.findViewById(R.id.appLayout);
		for (int i = 0; i < rows.getChildCount(); i++) {
			for (int id : new int[] { R.id.appLeftButton, R.id.appRightButton }) {
				View button = rows.getChildAt(i).findViewById(id);
				if (button.getTag() != null && name.equals(((MenuItem) button.getTag()).getName())) {
					return button;
				}
			}
		}
		return null;
	}

	private static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point and time form a tap, sent through the view's touch
		// handling rather than performClick.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void ticketEntryOpensTheTicketScreenWhenSignedIn() {
		// Empty account and password count as signed out.
		AppConfig.setAccount("");
		AppConfig.setPassword("");
		AppMainActivity activity = Robolectric.buildActivity(AppMainActivity.class).setup().get();
		tap(entry(activity, "快速订票"));
		// Null means the tap started no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());

		AppConfig.setAccount("10000001");
		AppConfig.setPassword("pw");
		// Same activity instance with credentials set after creation, so sign-in is judged at tap
		// time.
		tap(entry(activity, "快速订票"));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BuyTicketActivity.class.getName(), next.getComponent().getClassName());
		// Built from the captured intent, so the ticket screen gets whatever extras the entry
		// passed.
		BuyTicketActivity tickets = Robolectric.buildActivity(BuyTicketActivity.class, next).setup().get();
		ListView list = (ListView) tickets.findViewById(R.id.buyTicketListView);
		assertEquals(activity.getResources().getStringArray(R.array.buy_ticket_city).length, list.getAdapter().getCount());
	}
}
