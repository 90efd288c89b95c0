/*
 * Rotates a whole bitmap through a matrix with filtering; at 90 or 270 degrees the result's width
 * and height swap.
 */
package com.meltezo.game.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageHandler {

	/** The bitmap turned clockwise by degrees. */
	public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
