/*
 * Animates a view in a LinearLayout by moving its bottom margin over 200 ms. A margin of 0 at
 * construction means collapse: the margin moves to minus the view's height and the view is hidden
 * at the end. Any other margin means expand back to 0.
 */
package com.brinevo.sns.app.common;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * 
 * 收缩或展开动画效果类：底部边距为0时收缩并在结束后隐藏，否则展开
 * 
 */
public final class CollapseAnimation extends Animation {

	private View view;
	private LinearLayout.LayoutParams layoutParams;
	private boolean hideOnEnd = false;

	private int endMargin;
	private int startMargin;
	private boolean animationDone = false;

	public CollapseAnimation(View view) {
		setDuration(200);

		this.view = view;
		this.layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		this.hideOnEnd = layoutParams.bottomMargin == 0;
		this.startMargin = layoutParams.bottomMargin;
		// For a view 120 px tall with margin 0 the margin goes from 0 to -120; starting from -120
		// it goes back to 0.
		this.endMargin = (startMargin == 0) ? (0 - view.getHeight()) : 0;

		view.setVisibility(View.VISIBLE);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);

		if (interpolatedTime < 1.0f) {
			int fullDistance = endMargin - startMargin;
			// Halfway through that collapse, interpolatedTime 0.5 gives a move of -60 and a margin
			// of -60.
			int moveDistane = (int) (fullDistance * interpolatedTime);
			layoutParams.bottomMargin = startMargin + moveDistane;
			view.requestLayout();
		} else {
			// The flag makes the snap to endMargin and the hide run once, even if this branch is
			// reached again.
			if (!animationDone) {
				layoutParams.bottomMargin = endMargin;
				view.requestLayout();

				if (hideOnEnd) {
					view.setVisibility(View.GONE);
				}

				animationDone = true;
			}
		}
	}

}
