/*
 * Builds a centred horizontal row of ImageView dots and marks one as selected by swapping image
 * resources. The resources come from SetDotbarIconResource; until then both ids are 0, and
 * setCurProgress leaves the dots without images.
 */
package com.meltezo.game.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page, the current one drawn selected.
 */
public class DotProgressBar extends LinearLayout {

	private int mUnselectedRes;
	private int mSelectedRes;
	private int mCurProgress;

	public DotProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	public void SetDotbarIconResource(int unselectedRes, int selectedRes) {
		mUnselectedRes = unselectedRes;
		mSelectedRes = selectedRes;
		// Re-applies the current index, so dots that already exist pick up the new images at once.
		setCurProgress(mCurProgress);
	}

	/** Shows num dots, the first selected. */
	public void SetDotbarNum(int num) {
		removeAllViews();
		// 3 density-independent pixels turned into pixels, e.g. 9 px on each side at density 3.
		int margin = (int) (3 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < num; i++) {
			ImageView dot = new ImageView(getContext());
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, 0, margin, 0);
			addView(dot, params);
		}
		setCurProgress(0);
	}

	public void setCurProgress(int progress) {
		mCurProgress = progress;
		for (int i = 0; i < getChildCount(); i++) {
			ImageView dot = (ImageView) getChildAt(i);
			// An index outside 0 to count-1 matches no dot, so every dot shows the unselected
			// image.
			int res = i == progress ? mSelectedRes : mUnselectedRes;
			// 0 means no resource has been set yet, so the image is left unchanged rather than set
			// to id 0.
			if (res != 0) {
				dot.setImageResource(res);
			}
		}
	}
}
