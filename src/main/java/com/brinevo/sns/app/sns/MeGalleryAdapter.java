/*
 * Supplies the photo strip on the user's own page from a list of PhotoInfo. The constructor copies
 * the given list and appends one empty PhotoInfo, so the last position always shows the add-photo
 * tile. getView inflates a row once and keeps its views in a PhotoItemViewHolder stored as the
 * view's tag; a reused view gets its holder back from that tag. A cached thumbnail is shown at
 * once; otherwise ImageCache starts a load with a ListIconCallbackD that receives the same holder.
 */
package com.brinevo.sns.app.sns;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.ImageCache;
import alvoVan.max.services.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Gallery适配器
 */
public final class MeGalleryAdapter extends BaseAdapter {

    private Context context;
    /**
     * A raw list of PhotoInfo. Because the caller's list is copied, the appended entry never
     * reaches the caller.
     */
    private List items;
    
    private MeActivity activity;
    public MeGalleryAdapter(MeActivity activity, Context context, List items) {
    	this.activity = activity;
        this.context = context;
        this.items = new ArrayList(items);
        //加入该类型来替代空相册的“+”图标
        this.items.add(new PhotoInfo());
        if(this.items == null || this.items.size() == 0){
        	this.items.add(new PhotoInfo());
        }
    }
	
	/**
	 * The count includes the add-photo entry, so three photos give 4.
	 */
	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int idx) {
		return items.get(idx);
	}

	public final long getItemId(int idx) {
		return idx;
	}
    
    /**
     * Holds whichever holder was bound last. Each getView call overwrites it before using it.
     */
    PhotoItemViewHolder holder;
	public final View getView(final int idx, View convertView, ViewGroup arg2) {
		
		 if(convertView == null){

     		convertView = LayoutInflater.from(context).inflate(R.layout.me_main_gallery_item, null);
     		
     		holder = new PhotoItemViewHolder(this);
     		holder.photo = new RefreshImageViewRound(context,(RelativeLayout)convertView.findViewById(R.id.me_main_gallery_item_icon));
     		holder.progressBar = (ProgressBar)convertView.findViewById(R.id.me_main_pg_albumsitem);
            
            convertView.setTag(holder);
            
         } else {
            
             holder = (PhotoItemViewHolder)convertView.getTag();
             
         }
		 
		// The last index is the appended empty PhotoInfo, so it gets the add-photo image and no
		// spinner.
		if(idx == items.size()-1){
            	holder.progressBar.setVisibility(View.GONE);
            	holder.photo.setBackgroundResource(R.drawable.me_addphoto);
		}
	
		PhotoInfo data = (PhotoInfo) items.get(idx);
		
        //图片缓存
		Drawable cachedImage = ImageCache.getInstance().getCachedDrawable(data.thumbnailUrl);
		if(cachedImage != null){
			holder.photo.setImageDrawable(cachedImage);
			holder.progressBar.setVisibility(View.GONE);
		} else {
			// A load starts only for a non-empty, non-null thumbnail URL; otherwise the row keeps
			// whatever it already showed.
			if(!"".equals(data.thumbnailUrl)&&data.thumbnailUrl!=null) {
	    		ImageCache.getInstance().loadImageDefaultSize(data.thumbnailUrl, 
	    				new ListIconCallbackD(this, holder));
			}

		}
			
		return convertView;
	}
	
}
