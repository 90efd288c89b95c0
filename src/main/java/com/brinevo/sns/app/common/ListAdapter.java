/*
 * Adapts a list of strings to single-line rows for the dialog list views. One constructor shares
 * the caller's ArrayList, the other copies a String array into a new list; getView inflates
 * dialog_list_item only for rows without a recycled view and reuses their ViewHolder through the
 * view's tag.
 */
package com.brinevo.sns.app.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinevo.sns.app.R;

import java.util.ArrayList;

final class ListAdapter extends BaseAdapter {

    private Context context;

    private ArrayList items;

    private ViewHolder holder;

    private boolean enabled;

    private int selectedIndex;

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public ListAdapter(Context context, ArrayList dataArrayList) {
        this.context = context;
        // The caller's list is used directly, not copied.
        items = dataArrayList;

        enabled = false;
        selectedIndex = 0;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private ListAdapter(Context context, String[] dataStrArray) {
        this.context = context;
        enabled = false;
        selectedIndex = 0;
        // The list is created on the first element, so an empty array leaves items null and
        // getCount then throws NullPointerException.
        for (int i = 0; i < dataStrArray.length; i++) {
            if (items == null) {
                items = new ArrayList();
            }
            items.add(dataStrArray[i]);
        }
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
    public final long getItemId(int position) {
        // The row id is just its position.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.dialog_list_item, null);
                holder = new ViewHolder(this);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.item_title);
                convertView.setTag(holder);
            } else {
                // A recycled row already carries its ViewHolder, so no findViewById is needed.
                holder = (ViewHolder) convertView.getTag();
            }

            // Items must be CharSequence; any other type throws ClassCastException, which is
            // printed, and the row keeps its previous text.
            holder.titleView.setText((CharSequence) items.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * The byte argument only selects this public route to the private String[] constructor.
     */
    public ListAdapter(Context context, String[] data, byte b) {
        this(context, data);
    }
}
