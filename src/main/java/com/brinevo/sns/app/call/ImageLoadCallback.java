/*
 * Callback for one grid thumbnail load. When a drawable arrives, it finds the cell's image view
 * and spinner in the adapter's grid by the URL tags that getView set, then shows the image and
 * hides the spinner.
 */
package com.brinevo.sns.app.call;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brinevo.sns.app.common.DrawableCallback;

import alvoVan.max.services.model.PhotoInfo;

final class ImageLoadCallback implements DrawableCallback {
   private PhotoGridAdapter adapter;
   private PhotoInfo item;

   ImageLoadCallback(PhotoGridAdapter adapter, PhotoInfo info) {
      this.adapter = adapter;
      this.item = info;
   }

   @Override
   public final void onDrawableLoaded(Drawable drawable, String tag) {
      ImageView imageView = (ImageView)this.adapter.gridView.findViewWithTag(this.item.thumbnailUrl);
      ProgressBar progressBar = (ProgressBar)this.adapter.gridView.findViewWithTag(this.item.imageUrl);
      // A null drawable changes nothing, so the spinner keeps showing and the image stays hidden.
      if(drawable!=null){
    	  imageView.setImageDrawable(drawable);
          progressBar.setVisibility(View.GONE);
          imageView.setVisibility(View.VISIBLE);
      }
   }
}
