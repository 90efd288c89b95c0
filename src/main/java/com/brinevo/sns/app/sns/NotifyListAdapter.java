/*
 * List adapter for notification rows, backed by the list given to the constructor. Each row shows
 * one GiftInfo entry's price text, a relative time computed from its category timestamp, and an
 * icon chosen by its icon type code. Rows are recycled through a holder stored as the view tag.
 * Any parse or cast failure while binding is caught and logged, and the view is returned partly
 * filled.
 */
package com.brinevo.sns.app.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevo.sns.app.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class NotifyListAdapter extends BaseAdapter {
    private Context context;
    private FriendItemHolder holder;
    private ArrayList items;

    public NotifyListAdapter(ArrayList arrayList, Context context) {
        this.items = arrayList;
        this.context = context;
    }

    /**
     * Appends entries in order to the same list the adapter reads. No change notification is sent
     * here, so the list view is not told to redraw.
     */
    public final void addItems(List list) {
        int i;
        for (i = 0; i < list.size(); i++) {
            this.items.add(list.get(i));
        }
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
        // The position is used as the id, so an entry's id changes when entries are inserted
        // before it.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View view2 = view;
        try {
            TextView timeView;
            StringBuilder stringBuilder;
            // A view is inflated only when none is offered for recycling. Its holder is kept in
            // the tag so later calls reuse the looked-up views.
            if (view2 == null) {
                view2 = LayoutInflater.from(this.context).inflate(R.layout.notify_item, null);
                this.holder = new FriendItemHolder(this);
                this.holder.nameView = (TextView) view2.findViewById(R.id.n_list_content);
                this.holder.subtitleView = (TextView) view2.findViewById(R.id.n_list_time);
                this.holder.icon = (ImageView) view2.findViewById(R.id.n_list_icon);
                view2.setTag(this.holder);
            } else {
                this.holder = (FriendItemHolder) view2.getTag();
            }
            GiftInfo giftInfo = (GiftInfo) this.items.get(i);
            this.holder.nameView.setText(giftInfo.price);
            timeView = this.holder.subtitleView;
            // The category field holds a timestamp in milliseconds as a decimal string. A
            // non-numeric value throws NumberFormatException, which the catch below logs.
            String str = giftInfo.category;
            stringBuilder = new StringBuilder();
            // Relative time: minutes, hours or days ago, otherwise the date
            if (Long.parseLong(str) < System.currentTimeMillis()) {
                // Example: a timestamp 90 minutes old gives 0 days and then 1 hour, shown as 1小时前.
                // One 30 seconds old gives 0 minutes, shown as 1分钟内. Two days old shows 2天前, and 4
                // days or more shows the yyyy-MM-dd date.
                int currentTimeMillis = (int) ((System.currentTimeMillis() - Long.parseLong(str)) / 86400000);
                if (currentTimeMillis == 0) {
                    int currentTimeMillis2 = (int) ((System.currentTimeMillis() - Long.parseLong(str)) / 3600000);
                    if (currentTimeMillis2 == 0) {
                        currentTimeMillis2 = (int) ((System.currentTimeMillis() - Long.parseLong(str)) / 60000);
                        if (currentTimeMillis2 == 0) {
                            stringBuilder.append("1分钟内");
                        } else {
                            stringBuilder.append(currentTimeMillis2 + "分钟前");
                        }
                    } else {
                        stringBuilder.append(currentTimeMillis2 + "小时前");
                    }
                } else if (currentTimeMillis <= 3) {
                    stringBuilder.append(currentTimeMillis + "天前");
                } else {
                    stringBuilder.append(new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(str))).toString());
                }
            } else {
                // A timestamp equal to or later than the current time shows 1小时内.
                stringBuilder.append("1小时内");
            }
            timeView.setText(stringBuilder.toString());
            // Types 1 to 4 pick an icon, and any other code leaves the icon untouched.
            switch (Integer.parseInt(giftInfo.icon)) {
                case 1:
                    // For type 1, a title field of exactly "true" selects the lock icon, and any
                    // other title selects the unlock icon.
                    if (giftInfo.title.equals("true")) {
                        this.holder.icon.setImageResource(R.drawable.ic_who_watched_me_lock);
                        break;
                    }
                    this.holder.icon.setImageResource(R.drawable.ic_who_watched_me_unlock);
                    break;
                case 2:
                    this.holder.icon.setImageResource(R.drawable.ic_system_notify);
                    break;
                case 3:
                    this.holder.icon.setImageResource(R.drawable.ic_bean);
                    break;
                case 4:
                    this.holder.icon.setImageResource(R.drawable.ic_review_photo);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view2;
    }
}
