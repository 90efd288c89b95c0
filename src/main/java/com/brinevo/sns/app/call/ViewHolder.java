/*
 * Caches one grid cell's three child views so PhotoGridAdapter can rebind a recycled cell without
 * finding them again.
 */
package com.brinevo.sns.app.call;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ViewHolder {
   public ImageView image;
   public ProgressBar progress;
   public TextView text;
   private PhotoGridAdapter adapter;

   ViewHolder(PhotoGridAdapter adapter) {
      this.adapter = adapter;
   }
}
