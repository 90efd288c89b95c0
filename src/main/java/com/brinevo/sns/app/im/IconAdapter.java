/*
 * List adapter that shows each pending message as an icon. Each view is an image whose resource id
 * comes from the message's status and whose tag is the message's sender.
 */
package com.brinevo.sns.app.im;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

public final class IconAdapter extends BaseAdapter {
  private Context context;
  private List items;

  public IconAdapter(Context context, List items) {
    this.context = context;
    this.items = items;
  }

  public int getCount() {
    return items.size();
  }

  public Object getItem(int position) {
    return items.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {

    // A new ImageView is made on every call and convertView is never reused. Every item must be a
    // PendingMessage, or the casts throw ClassCastException.
    ImageView imageView = new ImageView(context);
    imageView.setImageResource(((PendingMessage) items.get(position)).getStatus());
    imageView.setTag(((PendingMessage) items.get(position)).getSender());

    return imageView;

  }

}
