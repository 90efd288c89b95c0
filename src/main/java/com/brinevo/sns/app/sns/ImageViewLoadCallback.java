/*
 * When a drawable loads, puts it on the ImageView given at construction and then passes it to the
 * ImageLoadListener; a null drawable does neither, so the view keeps its current image.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brinevo.sns.app.common.DrawableCallback;

final class ImageViewLoadCallback implements DrawableCallback {

    private ShowListAdapter activity;
    
    private ImageView imageView;
    private ImageLoadListener imageLoadListener; 

    ImageViewLoadCallback(ShowListAdapter activity, ImageView imageView, ImageLoadListener imageLoadListener) {
        this.activity = activity;

		this.imageView = imageView;
		this.imageLoadListener = imageLoadListener; 
    }

    public void onDrawableLoaded(Drawable drawable, String imageUrl) {
        if (drawable != null) {
			this.imageView.setImageDrawable(drawable); 
			// The listener is called without a null check, so one must be supplied.
			this.imageLoadListener.onImageLoaded(drawable);
        }
    }

}
