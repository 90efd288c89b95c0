package com.meltezo.game.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.meltezo.game.UILApplication;
import com.meltezo.game.sdk.lib.SoxanResourceMap;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = UILApplication.class)
public class GameSnopshotActivityTest {

	private static int selectedDot(LinearLayout dots) {
		int selected = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			if (shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId() == SoxanResourceMap.getDrawable_wanke_dot_selected()) {
				selected = i;
			}
		}
		return selected;
	}

	/** The screenshots open at the one tapped; a fling past the last goes round to the first. */
	@Test
	public void opensAtTheTappedShotAndFlingsRound() {
		ArrayList<String> urls = new ArrayList<String>(Arrays.asList("http://api.example/img/game/G001/shot1.png", "http://api.example/img/game/G001/shot2.png"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameSnopshotActivity.class).putStringArrayListExtra("imgUrls", urls).putExtra("postion", 1);
		GameSnopshotActivity shots = Robolectric.buildActivity(GameSnopshotActivity.class, intent).setup().get();
		ViewFlipper flipper = (ViewFlipper) shots.findViewById(SoxanResourceMap.getId_vf_snopshot());
		LinearLayout dots = (LinearLayout) shots.findViewById(SoxanResourceMap.getId_ll_snopshot());
		assertEquals(2, flipper.getChildCount());
		assertEquals(2, dots.getChildCount());
		assertEquals(1, selectedDot(dots));
		assertEquals(1, flipper.getDisplayedChild());

		MotionEvent from = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0);
		MotionEvent to = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0);
		shots.onFling(from, to, -1000, 0);
		assertEquals(0, selectedDot(dots));
		assertEquals(0, flipper.getDisplayedChild());
	}
}
