/*
 * Binds the gift list held in the static GiftExchangeActivity.exchangeGifts to exchange rows that
 * show the gift icon, a selection mark, the name, the unit price and the count to exchange. Each
 * bind resets the row, copies state from the GiftBean, takes the icon from ImageCache or starts an
 * asynchronous load, asks the activity to recompute its total, and attaches one click listener
 * built with the position and the row's holder.
 */
package com.brinevo.sns.app.sns;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.ImageCache;
import alvoVan.max.data.GiftBean;

final class GiftExchangeAdapter
    extends BaseAdapter
{
	final GiftExchangeActivity activity;
	private Context context;
    /**
     * When true, every row shows the gift's exchangeCount even without a countLabel.
     */
    private Boolean showSelected;
    /**
     * Holder of the row being bound; the field is overwritten on each getView call.
     */
    ListItemHolder holder;
    
	public GiftExchangeAdapter(GiftExchangeActivity giftexchangeactivity, Context context, Boolean showSelected)
    {
        super();
        this.activity = giftexchangeactivity;
        this.context = context;
        this.showSelected = showSelected;
    }

    @Override
    public final int getCount()
    {
        // Count and items come from the activity's static list, so a change there shows up only
        // after the list view is notified.
        return GiftExchangeActivity.exchangeGifts.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return GiftExchangeActivity.exchangeGifts.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;  
        try
        {
            if (view != null)
            {
                holder = (ListItemHolder)view.getTag();
            }else
            {
                view = LayoutInflater.from(context).inflate(R.layout.me_fortune_gift_exchange_item, null);
                holder = new ListItemHolder(this);
                holder.avatar = new RefreshImageView(context, (RelativeLayout)view.findViewById(R.id.me_fortune_giftexchange_rlayout_gifticon));
                holder.icon = (ImageView)view.findViewById(R.id.me_fortune_giftexchangeitem_iv_isSeletct);
                holder.container = (LinearLayout)view.findViewById(R.id.me_fortune_giftexchangeitem_llayout_isSeletct);
                holder.progressBar = (ProgressBar)view.findViewById(R.id.me_fortune_giftexchangeitem_pg_giftpg);
                holder.title = (TextView)view.findViewById(R.id.me_fortune_exchangegiftitem_tv_giftPrice);
                holder.statusIcon = (ImageView)view.findViewById(R.id.me_fortune_giftexchangeitem_iv_minus);
                holder.badge = (ImageView)view.findViewById(R.id.me_fortune_giftexchangeitem_iv_add);
                holder.input = (EditText)view.findViewById(R.id.me_fortune_giftexchangeitem_et_giftNum);
                holder.subtitle = (TextView)view.findViewById(R.id.me_fortune_exchangegiftitem_tv_giftName);
                view.setTag(holder);
            }
            // Clearing the icon, mark, price, count and selection first keeps a recycled row from
            // showing the previous gift's state.
            holder.avatar.setImageDrawable(null);
            holder.icon.setImageResource(R.drawable.me_fortune_giftexchange_noselect);
            holder.title.setText("");
            holder.input.setText("");            
            holder.selected = false;
            GiftBean gift = (GiftBean)GiftExchangeActivity.exchangeGifts.get(position);
            // The row shows the gift's own selection and count, so a row scrolled off and back
            // keeps what was chosen.
            if (gift.selected)
            {
                holder.selected = true;
                holder.icon.setImageResource(R.drawable.me_fortune_giftexchange_select);
            }
            if ((gift.name != null) && (!("".equals(gift.name))))
            {
                holder.subtitle.setText(gift.name);
            }
            // The count to exchange is shown when countLabel is non-empty.
            if ((gift.countLabel != null) && (!("".equals(gift.countLabel))))
            {
                holder.input.setText(gift.exchangeCount);
            }
            if ((gift.price != null) && (!("".equals(gift.price))))
            {
            	holder.title.setText("兑换单价: "+gift.price+"现金");
            }
            // In selected mode every row shows its count to exchange, whatever was set above.
            if(showSelected){
            	holder.input.setText(gift.exchangeCount);
            }
            final ImageCache cache = ImageCache.getInstance();
            // A cached drawable is shown at once and the progress bar is set to 8, View.GONE;
            // otherwise a non-empty URL starts a load whose callback gets this adapter and this
            // row's holder.
            Drawable cachedDrawable = cache.getCachedDrawable(gift.url);
            if (cachedDrawable != null)
            {
                holder.progressBar.setVisibility(8);
                holder.avatar.setImageDrawable(cachedDrawable);
            } else
            if ((gift.url != null) && (!("".equals(gift.url))))
            {
                cache.loadImageDefaultSize(gift.url, new MeAdapterImageCallback(this, holder));
            }

            // The activity's total is recomputed on every row bind, so it runs once per row each
            // time the list redraws.
            activity.refreshTotal();
            // One listener, given this position and this row's holder, serves the selection area,
            // the icon and both side buttons.
            GiftExchangeClickListener listener = new GiftExchangeClickListener(this, position,holder);

			holder.container.setOnClickListener(listener);
			holder.avatar.setOnClickListener(listener);
			holder.badge.setOnClickListener(listener);
			holder.statusIcon.setOnClickListener(listener);
            
        }
        catch(Exception e)
        {
            // The failure is logged and the view, possibly only partly bound, is returned.
            e.printStackTrace();
        }
        return view;
    }
    

}
