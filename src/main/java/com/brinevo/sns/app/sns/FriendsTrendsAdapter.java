/*
 * Binds a list of FriendItem entries to feed rows. getView reuses rows through a holder kept in
 * the view tag, resets every optional view, then uses the item's numeric behavior code to pick
 * what to show: a comment on a picture, an uploaded picture, a sent gift, an updated monologue or
 * a meteor shower. An image comes from drawableCache when that map holds a non-null entry for its
 * URL; otherwise ImageCache loads it asynchronously with a callback that receives this adapter.
 * appendItems and setItems change the backing list without calling notifyDataSetChanged.
 */
package com.brinevo.sns.app.sns;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.ImageCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

final class FriendsTrendsAdapter
    extends BaseAdapter
{

	private Context context;
	/**
	 * Holder of the row being bound; the field is overwritten on every getView call, so its value
	 * means something only within one call.
	 */
	private FriendItemViewHolder holder;
	final FriendsNewTrendsActivity activity;
	Bundle bundle;
    /**
     * Raw map from image URL to Drawable; a key whose value is null counts as not cached.
     */
    HashMap drawableCache;
    /**
     * The list passed to the constructor is held by reference, so appendItems also grows the
     * caller's list.
     */
    ArrayList items;

    public FriendsTrendsAdapter(FriendsNewTrendsActivity friendsnewtrendsactivity, ArrayList items1, Context context1)
    {
        super();
        this.activity = friendsnewtrendsactivity;
        items = items1;
        context = context1;
        drawableCache = new HashMap();
    }

    /**
     * Shows the cached drawable at once; otherwise, for a non-empty URL, tags the view with the
     * URL and starts an asynchronous load whose callback gets this adapter. A null or empty URL
     * with nothing cached leaves the view untouched, and getView clears the image views before
     * calling this.
     */
    private void loadIcon(String imageUrl, RefreshImageView imageView)
    {

        if ((drawableCache.containsKey(imageUrl)) && (drawableCache.get(imageUrl) != null))
        {
            Drawable drawable = (Drawable)drawableCache.get(imageUrl);
            imageView.setImageDrawable(drawable);
            return;
        }
        else if(imageUrl!=null && !"".equals(imageUrl))
        {
        imageView.setTag(imageUrl);
        DrawableCacheMessageCallback drawablecachemessagecallback = new DrawableCacheMessageCallback(this);
        ImageCache imageCache = ImageCache.getInstance();
        imageCache.loadImageDefaultSize(imageUrl, drawablecachemessagecallback);
        }

        
    }

    /**
     * Adds each element in order to the end of the current list.
     */
    public final void appendItems(ArrayList arraylist)
    {
        for(int i=0; i<arraylist.size(); i++)
        {
            items.add(arraylist.get(i));
        }
    }

    /**
     * Replaces the list reference; later getCount and getView calls read the new list.
     */
    public final void setItems(ArrayList v){
    	items = v;
    }
    
    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;

        // Any failure while binding, such as a non-numeric behavior or timestamp, is caught and
        // logged, and the partly bound row is still returned.
        try
        {
            if (view != null)
            {
                holder = (FriendItemViewHolder)view.getTag();
            }else
            {
                view = LayoutInflater.from(context).inflate(R.layout.friends_new_trends_item, null);
                holder = new FriendItemViewHolder(this);
                holder.avatarView = new RefreshImageView(context, (RelativeLayout)view.findViewById(R.id.friends_trends_icon), 7);
                holder.nameView = (TextView)view.findViewById(R.id.friends_trends_name);
                holder.ageView = (TextView)view.findViewById(R.id.friends_trends_action_1);
                holder.distanceView = (TextView)view.findViewById(R.id.friends_trends_action_2);
                holder.signView = (TextView)view.findViewById(R.id.friends_trends_action_3);
                holder.timeView = (TextView)view.findViewById(R.id.friends_trends_time_and_where);
                holder.photoView = new RefreshImageView(context, (RelativeLayout)view.findViewById(R.id.friends_trends_gift), 7);
                holder.photoView2 = new RefreshImageView(context, (RelativeLayout)view.findViewById(R.id.friends_trends_picture), 7);
                holder.countView = (TextView)view.findViewById(R.id.friends_trends_picture_comment);
                view.setTag(holder);
            }
                // The default icon is set first so a recycled row does not show the previous
                // item's avatar while a new load is pending.
                holder.avatarView.setImageResource(R.drawable.relationship_icon_default);
                     if ((drawableCache.containsKey(((FriendItem)items.get(position)).photoUrl)) && (drawableCache.get(((FriendItem)items.get(position)).photoUrl) != null))
                    {
                        Drawable drawable = (Drawable)drawableCache.get(((FriendItem)items.get(position)).photoUrl);
                        holder.avatarView.setImageDrawable(drawable);
                    } 
                    else if(((FriendItem)items.get(position)).photoUrl!= null &&! "".equals(((FriendItem)items.get(position)).photoUrl))
                     {
                         // The URL tag is overwritten with the account id just below, so after binding
                         // the avatar tag always holds the account id, which the click listener
                         // reads.
                         holder.avatarView.setTag(((FriendItem)items.get(position)).photoUrl);
                         ImageCache.getInstance().loadImageDefaultSize(((FriendItem)items.get(position)).photoUrl, new DrawableCacheCallback(this));
                     }            

                holder.avatarView.setTag(((FriendItem)items.get(position)).accountId);
                // A fresh listener that receives this adapter is attached on every bind.
                holder.avatarView.setOnClickListener(new PersonalInfoClickListener2(this));
                 // An empty nickname falls back to the account id; a null nickname is not matched
                 // by this check.
                 if("".equals(((FriendItem)items.get(position)).nickname)){
               	  holder.nameView.setText(((FriendItem)items.get(position)).accountId);
                 }else{
                	  holder.nameView.setText(((FriendItem)items.get(position)).nickname);
                 }

                // The "time | source" line is built on each bind.
                {
                	// Example: a timestamp five hours old plus a locality gives "5小时前 | 来自"
                	// followed by the locality; an empty timestamp leaves only the locality part.
                	StringBuilder infoBuilder = new StringBuilder();
                	if(!"".equals(((FriendItem)items.get(position)).timestamp)){
						infoBuilder.append(getTimeAgoString(((FriendItem)items.get(position)).timestamp));
					}
					if(!"".equals(((FriendItem)items.get(position)).locality)){
						if(infoBuilder.length()>0){
							infoBuilder.append(" | ");
						}
						infoBuilder.append("来自"+((FriendItem)items.get(position)).locality);
                	}
					// Text is set only when something was built; if both parts are empty the view
					// keeps the text it already had.
					if(infoBuilder.length()>0){
						holder.timeView.setText(infoBuilder.toString());}
				}
			FriendItemViewHolder friendItemViewHolder = holder;
			// Every optional view is hidden, and the image views lose their listeners and
			// drawables, before the switch, so each case turns on only what its behavior needs.
			friendItemViewHolder.distanceView.setVisibility(View.GONE);
			friendItemViewHolder.signView.setVisibility(View.GONE);
			friendItemViewHolder.photoView2.setVisibility(View.GONE);
			friendItemViewHolder.countView.setVisibility(View.GONE);
			friendItemViewHolder.photoView.setVisibility(View.GONE);
			friendItemViewHolder.photoView2.setOnClickListener(null);
			friendItemViewHolder.photoView2.setImageDrawable(null);
			friendItemViewHolder.photoView.setOnClickListener(null);
			friendItemViewHolder.photoView.setImageDrawable(null);
			// The behavior string is parsed on every bind; a code outside 1 to 5 leaves every
			// optional view hidden, and a non-numeric value throws and is caught below.
			switch (Integer.parseInt(((FriendItem)items.get(position)).behavior)) {
			// Comment on a picture: shows the target's name, the comment text and the picture.
			case 1:			
				friendItemViewHolder.distanceView.setVisibility(View.VISIBLE);
				friendItemViewHolder.signView.setVisibility(View.VISIBLE);
				friendItemViewHolder.photoView2.setVisibility(View.VISIBLE);
				friendItemViewHolder.countView.setVisibility(View.VISIBLE);
				friendItemViewHolder.ageView.setText("评论了");

				// An empty target nickname falls back to the target account id.
				if ("".equals(((FriendItem)items.get(position)).targetNickname)) {
					holder.distanceView.setText(((FriendItem)items.get(position)).targetAccountId);
				} else {
					holder.distanceView.setText(((FriendItem)items.get(position)).targetNickname);
				}
				holder.signView.setText("的图片");

				if(!"".equals(((FriendItem)items.get(position)).nickname)){
					// With a nickname, Html.fromHtml renders it as a black prefix in front of the
					// comment content.
					friendItemViewHolder.countView.setText(Html
							.fromHtml("<font color=#000000>"
									+ ((FriendItem)items.get(position)).nickname
									+ " : </font>"
									+ ((FriendItem)items.get(position)).content));
				}else if(!"".equals(((FriendItem)items.get(position)).nickname)){
				    friendItemViewHolder.countView.setText(Html
							.fromHtml("<font color=#000000>"
									+ ((FriendItem)items.get(position)).accountId
									+ " : </font>"
									+ ((FriendItem)items.get(position)).content));				    
				}else{
					// Without a nickname the content is shown as plain text.
					friendItemViewHolder.countView.setText(((FriendItem)items.get(position)).content);
					
				}
				/**
				 * 图片
				 */
				loadIcon(((FriendItem)items.get(position)).resUrl,friendItemViewHolder.photoView2);
				// The position is stored in the tag for the click listener, which is given this
				// adapter.
				holder.photoView2.setTag(position);
				holder.photoView2.setOnClickListener( new AccountDataClickListener(this));
				break;
			// Uploaded picture: only the picture and the action text are shown.
			case 2:
				friendItemViewHolder.photoView.setVisibility(View.VISIBLE);
				holder.ageView.setText("上传了一张图片");
				loadIcon(((FriendItem)items.get(position)).resUrl,friendItemViewHolder.photoView);
				holder.photoView.setTag(position);
				holder.photoView.setOnClickListener(new FriendPhotoClickListener(this));				
				break;
			// Gift sent: the recipient's name and the gift image are shown, and the target
			// nickname falls back to the account id as in case 1.
			case 3:		

				holder.distanceView.setVisibility(View.VISIBLE);
				friendItemViewHolder.photoView.setVisibility(View.VISIBLE);
				holder.ageView.setText("送出了一份礼物给");

				if ("".equals(((FriendItem)items.get(position)).targetNickname)) {
					holder.distanceView.setText(((FriendItem)items.get(position)).targetAccountId);
				} else {
					holder.distanceView.setText(((FriendItem)items.get(position)).targetNickname);
				}	
				loadIcon(((FriendItem)items.get(position)).resUrl,friendItemViewHolder.photoView);
				holder.photoView.setTag(position);
				holder.photoView.setOnClickListener(new NoOpClickListener(this));
				break;
			// Monologue update: the content goes in the count view with a bubble background and
			// 5-pixel padding on every side.
			case 4:
					friendItemViewHolder.countView.setVisibility(View.VISIBLE);
					holder.ageView.setText("更新了个人独白");
					friendItemViewHolder.countView.setBackgroundResource(R.drawable.bg_msg_not_sent);
					friendItemViewHolder.countView.setPadding(5, 5, 5, 5);
					friendItemViewHolder.countView.setText(((FriendItem)items.get(position)).content);					
				break;	
			// Meteor shower: a fixed local drawable is shown and resUrl is not loaded.
			case 5:	
				friendItemViewHolder.photoView.setVisibility(View.VISIBLE);
				friendItemViewHolder.ageView.setText("发送了一次流星雨");
				friendItemViewHolder.photoView.setImageResource(R.drawable.ic_meteor_motion);
				holder.photoView.setTag(position);
				holder.photoView.setOnClickListener(new ViewPermissionClickListener(this));
				break;	
			default:
				break;
			}
        } catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

    /**
	 * 生成相对时间的字符串（如“3天前”），超过3天则为日期
	 */
	private String getTimeAgoString(String timestamp){
        // The timestamp must be epoch milliseconds as a decimal string; it is parsed several
        // times, each against a fresh current time. Example: 50 hours ago gives 2 days and "2天前";
        // 5 hours ago gives 0 days and "5小时前"; 4 or more days gives the date in the default time
        // zone; a future time gives "1小时内".
        StringBuilder builder = new StringBuilder();
        if(Long.parseLong(timestamp)<System.currentTimeMillis()){
			// Integer division truncates, so 47 hours count as 1 day.
			int days =(int)((System.currentTimeMillis()-Long.parseLong(timestamp))/86400000L);
			if(days==0){
				int hours =(int)((System.currentTimeMillis() -Long.parseLong(timestamp))/3600000L);
				if(hours==0){
					builder.append("1小时内");
				}else{
					builder.append(hours + "小时前");
				}
			}else if (days <=3) {
				builder.append(days + "天前");
			} else {
			    Date date = new Date(Long.parseLong(timestamp));
			    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				builder.append(format.format(date).toString());
			}
        }else{
			builder.append("1小时内");
		}

		return builder.toString();
		
	}
	
}
