/*
 * Fills a list of gift rows from SettingsBean items and reuses row views through an ItemViewHolder
 * stored as each row's tag. A row's image is read from the shared imageCache map, keyed by the
 * bean's label. On a miss, an image load is started through ImageCache with an ImageLoadCallback
 * for this adapter. The image view is tagged with the label before any load begins. The price text
 * and currency icon are chosen from the bean's link and beanAmount strings.
 */
package com.brinevo.sns.app.sns;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.ImageCache;
import alvoVan.max.request.SettingsBean;

import java.util.ArrayList;
import java.util.HashMap;

final class GiftAdapter extends BaseAdapter {

	final GiftActvitiy activity;
	private ArrayList items;
	private Context context;
	/**
	 * Holds the holder of the row currently being bound. It is shared across getView calls and
	 * overwritten by each one.
	 */
	private ItemViewHolder holder;
	HashMap imageCache;

	public GiftAdapter(GiftActvitiy activity, ArrayList items, Context context, HashMap imageCache) {
		
		this.activity = activity;
		this.items = items;
		this.context = context;
		this.imageCache = imageCache;
		
	}

	@Override
	public final int getCount() {
		
		return items.size();
		
	}

	@Override
	public final Object getItem(int position) {
		
		return items.get(position);
		
	}

	@Override
	public final long getItemId(int id) {
		
		return id;
		
	}

	@Override
	public final View getView(int position, View v, ViewGroup vg) {
		
		try {
			
			if (v != null) {
				
				holder = (ItemViewHolder) v.getTag();
				
			} else {
				
				v = LayoutInflater.from(context).inflate(R.layout.gift_detail_item_home, null);
				holder = new ItemViewHolder(this);
				
				RelativeLayout frameLayout = (RelativeLayout) v.findViewById(R.id.gift_detial_icon);
				
				// A new row's icon container is sized to 60dp square, converted to pixels for the
				// screen density. Reused rows keep the size set when they were created.
				int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, activity.getResources().getDisplayMetrics());
				
				frameLayout.setLayoutParams(new LinearLayout.LayoutParams(size, size));
				
				holder.avatar = new RefreshImageView(context, frameLayout);
				holder.nameView = (TextView) v.findViewById(R.id.gift_detial_name);
				holder.ageView = (TextView) v.findViewById(R.id.gift_detial_price);
				holder.genderIcon = (ImageView) v.findViewById(R.id.gift_detail_item_is_coinorbean);

				v.setTag(holder);
				
			}
			
			// The image is cleared first so a reused row does not keep the previous item's picture
			// while a load is pending.
			holder.avatar.setImageDrawable(null);
			holder.avatar.setTag(((SettingsBean) items.get(position)).label);
			
			if (imageCache.get(((SettingsBean) items.get(position)).label) != null) {
				
				holder.avatar.setImageDrawable((Drawable) imageCache.get(((SettingsBean) items.get(position)).label));
				
			} else {
				
				// A null or empty label never starts a load, so such rows stay without an image.
				if(((SettingsBean) items.get(position)).label != null && !"".equals(((SettingsBean) items.get(position)).label)) {
					
					ImageCache.getInstance().loadImageDefaultSize(((SettingsBean) items.get(position)).label, new ImageLoadCallback(this));
					
				}
				
			}

			holder.nameView.setText(((SettingsBean) items.get(position)).coinAmount);

			// A link of "0" shows the text 免费礼物 and hides the currency icon. Any other link is
			// shown as the price, and a beanAmount of "0" picks the gold icon; any other value
			// picks the coin icon.
			if ("0".equals(((SettingsBean) items.get(position)).link)) {
				
				holder.ageView.setText("免费礼物");
				holder.genderIcon.setVisibility(View.GONE);
				
			} else {
				
				holder.ageView.setText(((SettingsBean) items.get(position)).link);
				if ("0".equals(((SettingsBean) items.get(position)).beanAmount)) {
					
					holder.genderIcon.setImageResource(R.drawable.fortunecenter_main_gold);
					
				} else {
					
					holder.genderIcon.setImageResource(R.drawable.fortunecenter_main_coin);
					
				}
				
			}
			
		} catch (Exception ex) {
			
			// Any failure while binding is printed and swallowed. The row view is returned filled
			// only as far as binding got.
			ex.printStackTrace();
			
		}

		return v;
		
	}
	
}
