package com.lordafen.complete.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Drawables the app wall builds in code.
 */
public class Views {

	/** Background of the "+N" reward label. */
	public static Drawable getShapeLabel() {
		// The first and last colors are equal, so the gradient is the same from either end.
		return new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[] { 0X66E93308, 0XFEE7110E, 0X66E93308 });
	}

	/** Shown where an image could not be loaded. */
	public static Drawable getDeafultDrawable() {
		// Each call returns a new drawable, so views do not share one.
		return new ColorDrawable(Color.LTGRAY);
	}
}
