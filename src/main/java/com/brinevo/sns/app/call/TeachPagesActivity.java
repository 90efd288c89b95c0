/*
 * Shows a tutorial of image pages in a ViewFlipper, with one page built per entry of FRAME_IMAGES
 * in onCreate. Arrow clicks and touch gestures move through the pages: gestures are handed to a
 * GestureDetector, and the arrows call goPrevious and goNext. Those two methods keep currentPage
 * in step with the flipper and refresh the dot indicator and left arrow. Stepping forward from the
 * last page ends the activity with RESULT_OK. When launched with LAUNCH_FROM_STARTUP set, the back
 * key is swallowed, so the tutorial can only be left by paging past its end.
 */
package com.brinevo.sns.app.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.brinevo.sns.app.R;

public class TeachPagesActivity extends Activity implements View.OnClickListener {
	 /**
	  * The array's length sets the page count. updateDots only knows four dot views, so adding a
	  * frame also needs a new dot and switch case.
	  */
	 private static final int[] FRAME_IMAGES = {
	        R.drawable.teach_frame_1, R.drawable.teach_frame_2, R.drawable.teach_frame_3, R.drawable.teach_frame_4};
	 
	private ViewFlipper flipper;
	private int currentPage;
	/**
	 * Set from the LAUNCH_FROM_STARTUP intent extra in onCreate.
	 */
	private boolean fromStartup = false;
	private GestureDetector gestureDetector;
	private ImageView arrowLeft;
	private ImageView arrowRight;
	private ImageView img_idx_first;
	private ImageView img_idx_second;
	private ImageView img_idx_third;
	private ImageView img_idx_forth;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			// Returning true consumes the back press without finishing. Otherwise the activity
			// finishes and the event is reported as unhandled.
			if (fromStartup == true)
				return true;
			finish();
			return false;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// gestureDetector is created at the end of onCreate, so touches are only interpreted once
		// setup has finished.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		return false;
	}

	final void goPrevious() {
		// Does nothing on page 0, which keeps currentPage from going negative.
		if (currentPage > 0) {
			currentPage--;
			// Backward moves use the push_right animations, and forward moves use push_left.
			flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
			flipper.showPrevious();
			updateDots();
		}
	}

	final void goNext() {
		// With four frames, the pages are 0 to 3. From page 3, a further goNext finishes the
		// activity instead of flipping.
		if (currentPage < FRAME_IMAGES.length-1) {
			currentPage++;
			flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
			flipper.showNext();
			updateDots();
		} else {
			// RESULT_OK tells a caller started for a result that the last page was passed.
			setResult(Activity.RESULT_OK);
			finish();
			if (!Thread.currentThread().isInterrupted())
				Thread.currentThread().interrupt();
		}
	}

	/**
	 * Resets all four dots to black and then marks only the current page red. A currentPage
	 * outside 0 to 3 leaves every dot black.
	 */
	private void updateDots() {
		img_idx_first.setImageResource(R.drawable.black_dot);
		img_idx_second.setImageResource(R.drawable.black_dot);
		img_idx_third.setImageResource(R.drawable.black_dot);
		img_idx_forth.setImageResource(R.drawable.black_dot);
		
		switch (currentPage) {
		case 0:
			img_idx_first.setImageResource(R.drawable.red_dot);
			break;
		case 1:
			img_idx_second.setImageResource(R.drawable.red_dot);
			break;
		case 2:
			img_idx_third.setImageResource(R.drawable.red_dot);
			break;
		case 3:
			img_idx_forth.setImageResource(R.drawable.red_dot);
			break;
		default:
			break;
		}

		// The left arrow is hidden on the first page. The right arrow stays visible because moving
		// on from the last page is how the tutorial ends.
		if (currentPage == 0) {
			arrowLeft.setVisibility(View.GONE);
		} else {
			arrowLeft.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.arrowLeft:
			goPrevious();
			break;
		case R.id.arrowRight:
			goNext();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.teach_layout);

		img_idx_first = (ImageView) findViewById(R.id.img_idx_first);
		img_idx_second = (ImageView) findViewById(R.id.img_idx_second);
		img_idx_third = (ImageView) findViewById(R.id.img_idx_third);
		img_idx_forth = (ImageView)findViewById(R.id.img_idx_forth);
		arrowLeft = (ImageView) findViewById(R.id.arrowLeft);
		arrowRight = (ImageView) findViewById(R.id.arrowRight);
		arrowLeft.setOnClickListener(this);
		arrowRight.setOnClickListener(this);

		flipper = (ViewFlipper) findViewById(R.id.flipper);
		// currentPage must match the flipper's first child, which is the first view added below.
		currentPage = 0;

		Intent localIntent = getIntent();
		if (localIntent != null) {
			this.fromStartup = localIntent.getBooleanExtra("LAUNCH_FROM_STARTUP", false);
		}

		// Each page is a plain View whose background is the frame drawable. They are added in
		// array order, so flipper index equals currentPage.
		for (int i = 0; i < FRAME_IMAGES.length; i++) {
			View pageView = new View(this);
			pageView.setBackgroundResource(FRAME_IMAGES[i]);
			flipper.addView(pageView);
		}

		gestureDetector = new GestureDetector(new FlipGestureListener(this));
	}
}
