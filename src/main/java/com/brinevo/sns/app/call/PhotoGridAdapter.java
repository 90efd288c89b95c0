/*
 * Adapter that fills a GridView with photo thumbnails from a list of PhotoInfo, with one inflated
 * cell per item holding an image, a hidden text and a spinner. getView reuses recycled cells
 * through a ViewHolder stored in the cell's tag. It starts an asynchronous thumbnail load only
 * when the cell does not already show that item's thumbnail. ImageLoadCallback applies the
 * finished load by finding the cell's views in gridView through the tags set here.
 */
package com.brinevo.sns.app.call;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.ImageCache;

import alvoVan.max.services.model.PhotoInfo;

import java.util.List;

public final class PhotoGridAdapter extends BaseAdapter {
   /**
    * Scratch reference to the holder of the cell being bound; every getView call overwrites it.
    */
   private ViewHolder holder;
   private List items;
   private LayoutInflater inflater;
   GridView gridView;

   public PhotoGridAdapter(Context context, List list, GridView gridView) {
      this.inflater = LayoutInflater.from(context);
      this.items = list;
      this.gridView = gridView;
   }

   @Override
   public final int getCount() {
      return this.items.size();
   }

   @Override
   public final Object getItem(int position) {
      return this.items.get(position);
   }

   @Override
   public final long getItemId(int position) {
      // Ids are positions, so they do not stay tied to an item when the list changes.
      return (long)position;
   }

   @Override
   public final View getView(int index, View convertView, ViewGroup parent) {
      if(convertView == null) {
         this.holder = new ViewHolder(this);
         convertView = this.inflater.inflate(R.layout.gift_grid_item, (ViewGroup)null, false);
         this.holder.image = (ImageView)convertView.findViewById(R.id.image_item);
         this.holder.text = (TextView)convertView.findViewById(R.id.text_item);
         this.holder.progress = (ProgressBar)convertView.findViewById(R.id.wait_bar);
         convertView.setTag(this.holder);
      } else {
    	  this.holder = (ViewHolder)convertView.getTag();
      }

      PhotoInfo item = (PhotoInfo)this.items.get(index);
      this.holder.text.setVisibility(View.GONE);
      // A cell is reloaded when it has no drawable, no tag, or a tag naming another thumbnail. For
      // example, a cell recycled from item 0 for item 8 still carries item 0's thumbnailUrl, so it
      // is reset and reloaded.
      if(this.holder.image.getDrawable() == null || this.holder.image.getTag() == null || !this.holder.image.getTag().equals(item.thumbnailUrl)) {
    	  this.holder.progress.setVisibility(View.VISIBLE);
    	  this.holder.image.setVisibility(View.GONE);
    	  // The image is tagged with thumbnailUrl and the spinner with imageUrl, and the callback
    	  // finds them by these tags.
    	  this.holder.image.setTag(item.thumbnailUrl);
    	  this.holder.progress.setTag(item.imageUrl);
    	  ImageCache.getInstance().loadImageDefaultSize(item.thumbnailUrl, new ImageLoadCallback(this, item));
      }

      return convertView;
   }
}
