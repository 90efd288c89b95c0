/*
 * Lists help-center entries from the activity's parallel titles and contents arrays, one row per
 * title. Each row starts with its content section hidden and shifted by a negative bottom margin.
 * Tapping the row's header hands that section to a ToggleAnimationClickListener built with this
 * adapter. expandedView is neither read nor written in this class.
 */
package com.brinevo.sns.app.sns;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;

public final class HelpCenterAdapter extends BaseAdapter {
    View expandedView;
    private HelpCenterActivity activity;

    public HelpCenterAdapter(HelpCenterActivity activity) {
        this.activity = activity;
    }

    public final int getCount() {
        // contents must be at least as long as titles, since getView indexes both with the same
        // position.
        return activity.titles.length;
    }

    public final Object getItem(int position) {
        // Returns null for every row, so rows are identified by position alone.
        return null;
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.help_item_view, null);
        }

        TextView title = (TextView)convertView.findViewById(R.id.title);
        TextView content = (TextView)convertView.findViewById(R.id.content);
        View vgone = (View)convertView.findViewById(R.id.item_gone_layout);

        title.setText(activity.titles[position]);
        content.setText(activity.contents[position]);
        LinearLayout llayout_vshow = (LinearLayout)convertView.findViewById(R.id.item_show_layout);

        // The hidden state and margin are reset on every bind, recycled views included, so a
        // reused row always comes back collapsed. A fresh listener is also attached each time.
        vgone.setVisibility(View.GONE);
        LinearLayout.LayoutParams layout_tiao = (LinearLayout.LayoutParams) vgone.getLayoutParams();
        layout_tiao.bottomMargin = -58;
        llayout_vshow.setOnClickListener(new ToggleAnimationClickListener(this, vgone));
        return convertView;
    }

}
