/*
 * Lays out a fixed eight-row grid of twenty slots and fills each slot from a HashMap keyed by slot
 * index. Row 0 holds one slot, rows 1 and 2 hold two each, and rows 3 to 7 hold three each.
 * getView maps a row to its slot indices, and bindItemView fills one slot view from its item or
 * shows a placeholder. Row views are tagged with their row index and reused only when that tag
 * matches.
 */
package com.brinevo.sns.app.sns;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.ImageCache;

import java.util.HashMap;

public final class ShowListAdapter extends BaseAdapter {
    /*the handler for the views in list*/
    private View.OnClickListener itemClickListener = new LoadPageClickListener(this);
    /**
     * Both listeners are shared by all slot views; the slot a click refers to comes from the
     * tapped view's tag.
     */
    private View.OnClickListener waitClickListener = new LoadNextPageClickListener(this);
    /*inflater to inflate the layout of item view*/
    private LayoutInflater inflater;
    /*context this adapter use*/
    Context context;
    /*custom dialog of the activity use this adapter*/
    CustomDialog loadingDialog;
    /*the data for this adapter to show*/
    HashMap data;

    /**
     * Constructor
     *
     * @param context the context for this adapter
     * @param data    the data for this adapter
     */
    public ShowListAdapter(Context context, HashMap data) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Set the data for this adapter use.
     *
     * @param data the data for this adapter use
     */
    public final void setData(HashMap data) {
        // Only replaces the map; rows already on screen keep their old content until the list
        // rebinds them, for example after notifyDataSetChanged.
        this.data = data;
    }

    /**
     * Returns the fixed number of rows of this adapter.
     *
     * @return always 8, independent of the data
     */
    public final int getCount() {
        // Eight rows cover slots 0 to 19, so map entries past 19 never show and missing entries
        // become placeholders.
        return 8;
    }

    /**
     * @return null
     */
    public final Object getItem(int position) {
        return null;
    }

    /**
     * @param position the selected position
     * @return the position
     */
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Fills one slot view from the item stored under its slot index; position here is the slot
     * index, not the row. A missing item, or one without an account id, turns the slot into a
     * placeholder.
     */
    private void bindItemView(View view, int position) {
        TextView city;
        ImageView icon;
        TextView name;
        ImageView online;
        ImageView gender;
        ImageView isWaiting;
        LinearLayout onlineLayout;
        city = (TextView) view.findViewById(R.id.friendCityTextView);
        icon = (ImageView) view.findViewById(R.id.onlineStatusImageView);
        name = (TextView) view.findViewById(R.id.friendNameTextView);
        gender = (ImageView) view.findViewById(R.id.friendRoleImageView);
        isWaiting = (ImageView) view.findViewById(R.id.qiaoyushow_iswaiting);
        onlineLayout = (LinearLayout) view.findViewById(R.id.qiaoyushow_onlineStatus);
        ImageView backImage = (ImageView) view.findViewById(R.id.qiaoyushow_icon_bgimg);

        // Fill-parent size with weight 1 makes the slots of a row share its space evenly.
        LinearLayout.LayoutParams parmas = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        parmas.weight = 1;
        view.setLayoutParams(parmas);
        // The int is autoboxed to an Integer key, so the map must be keyed by Integer slot
        // indices, and its values must be ImageLoadListener or the cast throws.
        ImageLoadListener item = (ImageLoadListener) data.get(position);
        if ((item != null) && (item.getAccountId() != null)) {
            String nickname = item.getNickname();
            if (nickname != null) {
                name.setText(nickname);
            }
            if (item.getOnlineStatus() == 1) {
                onlineLayout.setVisibility(View.VISIBLE);
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.ic_wifi);
                // Only slot 0, the single slot of the top row, gets the online status text.
                if (position == 0) {
                    TextView onlineT = (TextView) view.findViewById(R.id.qiaoyushow_onlineStatus_text);
                    onlineT.setText(R.string.qiaoyushow_onlinestatus_on);
                }
            } else {
                onlineLayout.setVisibility(View.GONE);
            }
            // Slots 1 and 2 make up row 1 and show the title block, with qiaoyushow_content_no2
            // for slot 1 and no3 for slot 2.
            if (position == 1 || position == 2) {
                LinearLayout Llayout = (LinearLayout) view.findViewById(R.id.qiaoyushow_no_2_3_title);
                Llayout.setVisibility(View.VISIBLE);

                ImageView imagev = (ImageView) view.findViewById(R.id.qiaoyushow_content_no_img);
                if (position == 1) {
                    imagev.setImageResource(R.drawable.qiaoyushow_content_no2);
                }
                if (position == 2) {
                    imagev.setImageResource(R.drawable.qiaoyushow_content_no3);
                }

            }
            // City is shown only for slots 0 to 4, which are rows 0 to 2; other slots hide it and
            // clear the text, so a reused view keeps no old city.
            if ((position < 5) && (item.getCity() != null)) {
                city.setVisibility(View.VISIBLE);
                city.setText(item.getCity());
            } else {
                city.setVisibility(View.GONE);
                city.setText("");
            }

            // Gender "2" gets the woman badge, and any other value, null included, gets the man
            // badge; the background is reset to the waiting image either way before any photo is
            // applied below.
            if ((item.getGender() != null) && ("2".equals(item.getGender()))) {
                backImage.setImageResource(R.drawable.qiaoyushow_content_waitfor);

                gender.setVisibility(View.VISIBLE);
                gender.setBackgroundResource(R.drawable.qiaoyushow_content_gender_woman);
            } else {
                backImage.setImageResource(R.drawable.qiaoyushow_content_waitfor);

                gender.setVisibility(View.VISIBLE);
                gender.setBackgroundResource(R.drawable.qiaoyushow_content_gender_man);
            }
            if ((item.getWaitingFlag() != null)
                    && ("1".equals(item.getWaitingFlag()))) {
                isWaiting.setVisibility(View.VISIBLE);
            } else {
                isWaiting.setVisibility(View.GONE);
            }
            // A cached drawable is shown at once; otherwise a non-empty url starts a load through
            // ImageCache whose callback gets this adapter, the image view and the item. With
            // neither, the waiting image stays.
            Drawable drawable = item.getCachedImage();
            String url = item.getImageUrl();
            if (drawable != null) {
                backImage.setImageDrawable(drawable);
            } else if ((url != null) && (!("").equals(url))) {
                ImageViewLoadCallback rb = new ImageViewLoadCallback(this, backImage, item);
                ImageCache.getInstance().loadImageDefaultSize(url, rb);
            }
            // The slot index tag tells the shared listener which slot was tapped.
            view.setTag(Integer.valueOf(position));
            view.setOnClickListener(itemClickListener);
        } else {
            // Empty slot: city, online icon and gender are hidden, the placeholder name and
            // waiting image are shown, and clicks go to the wait listener.
            city.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
            name.setText("虚位以待");
            backImage.setImageResource(R.drawable.qiaoyushow_content_waitfor);
            gender.setVisibility(View.GONE);
            view.setTag(Integer.valueOf(position));
            view.setOnClickListener(waitClickListener);
        }
    }

    /**
     * @param position    the item index
     * @param convertView the recycle of convertView
     * @param viewgroup   the parent view group
     * @return the inited (if convertView is null) or convertView (recycle convertView)
     */
    public final View getView(int position, View convertView, ViewGroup viewgroup) {
        // A recycled row is reused only when its tag equals this row index, because rows differ in
        // layout and slot count; otherwise a new row is built.
        if ((convertView != null)
                && (Integer.parseInt(convertView.getTag().toString()) == position)) {
            if (position == 0) {
                LinearLayout layout = (LinearLayout) convertView
                        .findViewById(R.id.qiaoyushow_list_layout);
                View child = layout.getChildAt(0);
                // Existing slot children are rebound in place; a missing child is inflated and
                // appended.
                if (child != null) {
                    bindItemView(child, position);
                } else {
                    child = inflater.inflate(R.layout.qiaoyushow_list_item_view_one, null);
                    bindItemView(child, position);
                    layout.addView(child);
                }
            } else if ((position > 0) && (position <= 2)) {
                LinearLayout layout = (LinearLayout) convertView
                        .findViewById(R.id.qiaoyushow_list_layout);
                // Two slots per row: slot = i + 2*row - 1, so row 1 gets slots 1 and 2, and row 2
                // gets 3 and 4.
                for (int i = 0; i < 2; i++) {
                    View child = layout.getChildAt(i);
                    if (child != null) {
                        bindItemView(child, i + position * 2 - 1);
                    } else {
                        child = inflater.inflate(R.layout.qiaoyushow_list_item_view_two, null);
                        bindItemView(child, i + position * 2 - 1);
                        layout.addView(child);
                    }
                }
            } else if (position > 2) {
                LinearLayout layout = (LinearLayout) convertView
                        .findViewById(R.id.qiaoyushow_list_layout);
                // Three slots per row: slot = i + 3*row - 4, so row 3 gets 5, 6 and 7, and row 7
                // gets 17, 18 and 19.
                for (int i = 0; i < 3; i++) {
                    View child = layout.getChildAt(i);
                    if (child != null) {
                        bindItemView(child, i + position * 3 - 4);
                    } else {
                        child = inflater.inflate(R.layout.qiaoyushow_list_item_view_three, null);
                        bindItemView(child, i + position * 3 - 4);
                        layout.addView(child);
                    }
                }
            }
        } else {
            // New rows use a row layout and item view sized for their slot count of one, two or
            // three.
            if (position == 0) {
                convertView = inflater.inflate(R.layout.qiaoyushow_list_item_layout_one, null);
                LinearLayout layout = (LinearLayout) convertView
                        .findViewById(R.id.qiaoyushow_list_layout);
                View child = inflater.inflate(R.layout.qiaoyushow_list_item_view_one, null);
                bindItemView(child, position);
                layout.addView(child);
                convertView.setTag(Integer.valueOf(position));
            } else if ((position > 0) && (position <= 2)) {
                convertView = inflater.inflate(R.layout.qiaoyushow_list_item_layout_two, null);
                LinearLayout layout = (LinearLayout) convertView
                        .findViewById(R.id.qiaoyushow_list_layout);
                View child = inflater.inflate(R.layout.qiaoyushow_list_item_view_two, null);
                bindItemView(child, position * 2 - 1);
                layout.addView(child);
                child = inflater.inflate(R.layout.qiaoyushow_list_item_view_two, null);
                bindItemView(child, position * 2);
                layout.addView(child);
                convertView.setTag(Integer.valueOf(position));
            } else if (position <= 2) {
                convertView = null;
            } else {
                convertView = inflater.inflate(R.layout.qiaoyushow_list_item_layout_three, null);
                LinearLayout layout = (LinearLayout) convertView
                        .findViewById(R.id.qiaoyushow_list_layout);
                for (int i = 0; i < 3; i++) {
                    View child = inflater.inflate(R.layout.qiaoyushow_list_item_view_three, null);
                    bindItemView(child, i + position * 3 - 4);
                    layout.addView(child);
                }
                convertView.setTag(Integer.valueOf(position));
            }
            // The row index tag lets a later call recognise this view for reuse.
            convertView.setTag(Integer.valueOf(position));
        }
        return convertView;
    }
}
