/*
 * Shows gift categories, each a StringQuad, as cells of present_class_item. The second value is
 * the label, the first becomes the container's tag, and the third is the icon URL. getView
 * inflates a fresh view on every call and sizes the icon square from the screen width. It shows
 * the drawable held in imageCache for that URL, or else a progress image while ImageCache loads
 * the icon through AvatarLoadCallback4.
 */
package com.brinevo.sns.app.sns;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.ImageCache;
import alvoVan.max.request.StringQuad;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 礼物列表适配器类
 *
 */
final class PresentGiftAdapter extends BaseAdapter {
    final PresentGiftActivity activity;
    /**
     * A raw map from icon URL to Drawable, read in getView, which starts empty for each adapter.
     */
    HashMap imageCache;
    private String category;
    private Context context;
    /**
     * Replaced on every getView call, so it refers only to the cell built last.
     */
    private PresentItemHolder holder;
    private ArrayList items;

    public PresentGiftAdapter(PresentGiftActivity activity, ArrayList items, Context context, String category) {
        this.activity = activity;
        this.items = items;
        this.context = context;
        this.category = category;
        imageCache = new HashMap();
    }

    public final StringQuad getItemAt(int position) {
        return (StringQuad) this.items.get(position);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return (StringQuad) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup parent) {
        try {
            // The view that is passed in is replaced by a new inflation every time, so no state
            // carries over from an earlier position.
            view = LayoutInflater.from(this.context).inflate(R.layout.present_class_item, null);
            view.setPadding(0, 0, 0, 0);
            this.holder = new PresentItemHolder(this);
            this.holder.container = ((LinearLayout) view.findViewById(R.id.present_class_layout_main));
            this.holder.titleText = ((TextView) view.findViewById(R.id.present_class_name));
            this.holder.iconView = ((ImageView) view.findViewById(R.id.present_class_icon));
            AnimationUtils.loadAnimation(this.context, R.anim.rotate_loading_anim).setInterpolator(new LinearInterpolator());
            DisplayMetrics displayMetrics = new DisplayMetrics();
            float screenWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams layoutParams = this.holder.iconView.getLayoutParams();
            // The icon side is (screen width − 125) / 3, cut down to an int, so a 720-pixel width
            // gives 595 / 3 = 198.33, which becomes 198 pixels both ways.
            layoutParams.width = ((int) ((screenWidth - 125.0F) / 3.0F));
            layoutParams.height = ((int) ((screenWidth - 125.0F) / 3.0F));
            this.holder.iconView.setLayoutParams(layoutParams);
            this.holder.titleText.setText(((StringQuad) items.get(position)).second);
            this.holder.container.setTag(((StringQuad) items.get(position)).first);
            // On a cache hit, any running animation is cleared before the cached drawable is
            // shown.
            if (imageCache.get(((StringQuad) items.get(position)).third) != null) {
                this.holder.iconView.clearAnimation();
                this.holder.iconView.setImageDrawable((Drawable) imageCache.get(((StringQuad) items.get(position)).third));
                return view;
            } else {
                this.holder.iconView.setImageResource(R.drawable.progress);
                // A null or empty URL keeps the progress image and starts no load.
                if (((StringQuad) items.get(position)).third == null || "".equals(((StringQuad) items.get(position)).third)) {
                    return view;
                } else {
                    ImageCache.getInstance().loadImageDefaultSize(((StringQuad) items.get(position)).third, new AvatarLoadCallback4(this));
                    return view;
                }
            }
        } catch (Exception e) {
            // If the inflation itself throws, the convertView argument is returned unchanged,
            // which may be null.
            e.printStackTrace();
            return view;
        }
    }
}
