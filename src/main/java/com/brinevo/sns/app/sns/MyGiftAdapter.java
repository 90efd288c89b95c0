/*
 * Adapts a list of GiftBean items to gift rows showing an icon, name and price. Rows are recycled
 * through a GiftViewHolder kept as the view's tag. Icons come from the drawableCache map keyed by
 * image URL when present; otherwise they are fetched through ImageCache with a
 * DrawableCallbackImpl bound to this adapter. The item list and cache map are the references
 * passed to the constructor, not copies.
 */
package com.brinevo.sns.app.sns;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.ImageCache;
import alvoVan.max.data.GiftBean;

import java.util.ArrayList;
import java.util.HashMap;

final class MyGiftAdapter extends BaseAdapter {
	final MyGiftActvitiy activity;

    private Context context;
    HashMap drawableCache;
    /**
     * Holder of the row most recently bound by getView; it is reassigned on every call.
     */
    private GiftViewHolder holder;
    private ArrayList items;

    public MyGiftAdapter(MyGiftActvitiy activity, ArrayList b, Context c, HashMap e) {
        this.activity = activity;
        this.items = b;
        this.context = c;
        this.drawableCache = e;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        View convertView = view;
        try {
            if (view != null) {
                this.holder = (GiftViewHolder) view.getTag();
            } else {
                view = LayoutInflater.from(this.context).inflate(R.layout.me_mygift_detail_item,
                        null);
                try {
                    this.holder = new GiftViewHolder(this);
                    RelativeLayout pictureLayout = (RelativeLayout) view
                            .findViewById(R.id.me_gift_detial_icon);
                    // TypedValue unit 1 is dip, so the icon area is 60dp square, for example 120
                    // by 120 pixels at density 2.0.
                    pictureLayout.setLayoutParams(new LinearLayout.LayoutParams(
                            (int) TypedValue.applyDimension(1, 60.0f, this.activity
                                    .getResources().getDisplayMetrics()), (int) TypedValue
                            .applyDimension(1, 60.0f, this.activity.getResources()
                                    .getDisplayMetrics())));
                    this.holder.imageView = new RefreshImageView(this.context, pictureLayout);
                    this.holder.titleView = (TextView) view.findViewById(R.id.me_gift_detial_name);
                    this.holder.detailView = (TextView) view.findViewById(R.id.me_gift_detial_price);
                    view.setTag(this.holder);
                    convertView = view;
                } catch (Exception e) {
                    convertView = view;
                    e.printStackTrace();
                    return convertView;
                }
            }
            // Clearing the drawable first keeps a recycled row from showing the previous gift's
            // icon while the new one loads. The tag records which URL the view now shows.
            this.holder.imageView.setImageDrawable(null);
            this.holder.imageView.setTag(((GiftBean) this.items.get(position)).url);
            if (this.drawableCache.get(((GiftBean) this.items.get(position)).url) != null) {
                this.holder.imageView.setImageDrawable((Drawable) this.drawableCache
                        .get(((GiftBean) this.items.get(position)).url));
            } else if (!(((GiftBean) this.items.get(position)).url == null || ""
                    .equals(((GiftBean) this.items.get(position)).url))) {
                ImageCache.getInstance().loadImageDefaultSize(
                        ((GiftBean) this.items.get(position)).url,
                        new DrawableCallbackImpl(this));
            }
            this.holder.titleView.setText(((GiftBean) this.items.get(position)).name);
            this.holder.detailView.setText(((GiftBean) this.items.get(position)).price);
            return view;
        } catch (Exception e2) {
            e2.printStackTrace();
            return convertView;
        }
    }
}
