/*
 * Flips MeActivity's gallery arrow image as the selection moves.
 */
package com.brinevo.sns.app.sns;

import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.app.R;

final class GalleryArrowSelectListener implements AdapterView.OnItemSelectedListener {
	private MeActivity activity;

	GalleryArrowSelectListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Positions 3 and up show the left arrow, so selecting 3 gives go_left while positions 0
		// to 2 give the right arrow.
		if (position > 2) {
			activity.headChangeImage.setImageResource(R.drawable.go_left);
		} else {
			activity.headChangeImage.setImageResource(R.drawable.me_gallery_go_right);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
