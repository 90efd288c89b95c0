/*
 * Handles the tap targets inside one row of the gift-exchange list: toggling selection and
 * stepping the exchange count down or up. Each change is written both to the row's view holder and
 * to the matching GiftBean in the static GiftExchangeActivity.exchangeGifts list. The activity's
 * total is then recomputed through the adapter's activity. One listener is built per row with that
 * row's position and holder, so position must still index the same gift in exchangeGifts.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.R;

import alvoVan.max.data.GiftBean;

public final class GiftExchangeClickListener implements View.OnClickListener {

    private GiftExchangeAdapter host;
    private int position;
    private ListItemHolder viewHolder;

    public GiftExchangeClickListener(GiftExchangeAdapter host, int position,
            ListItemHolder viewHolder) {
        this.host = host;
        this.position = position;
        this.viewHolder = viewHolder;
    }

    private static int parseCount(String text) {
        return text.length() == 0 ? 0 : Integer.parseInt(text);
    }

    public final void onClick(View v) {

        switch (v.getId()) {
        // The selection box and the gift icon share one branch, so tapping either flips the same
        // state.
        case R.id.me_fortune_giftexchangeitem_llayout_isSeletct:// 选择
        case R.id.me_fortune_giftexchange_rlayout_gifticon:

            // The holder's flag decides the toggle, and the holder and the bean are then set to
            // the same value.
            if (viewHolder.selected) {
                viewHolder.selected = false;
                viewHolder.icon.setImageResource(R.drawable.me_fortune_giftexchange_noselect);
                ((GiftBean) GiftExchangeActivity.exchangeGifts.get(position)).selected = false;
            } else {
                viewHolder.selected = true;
                viewHolder.icon.setImageResource(R.drawable.me_fortune_giftexchange_select);
                ((GiftBean) GiftExchangeActivity.exchangeGifts.get(position)).selected = true;
            }
            host.activity.refreshTotal();
            break;
        case R.id.me_fortune_giftexchangeitem_iv_minus:// 数减
            // An empty input counts as 0; throws if it is any other non-number; the count never drops below 0.
            int oldminvalue = parseCount(viewHolder.input.getText().toString());
            if (oldminvalue > 0) {
                viewHolder.input.setText((oldminvalue - 1) + "");
                ((GiftBean) GiftExchangeActivity.exchangeGifts.get(position)).exchangeCount = (oldminvalue - 1)
                        + "";
            }
            // refreshTotal runs even when the count was already 0 and did not change.
            host.activity.refreshTotal();
            break;
        case R.id.me_fortune_giftexchangeitem_iv_add:// 数加
            int oldvalue = parseCount(viewHolder.input.getText().toString());
            // The cap is the bean's maxCount, parsed on each click. For example, with maxCount "3"
            // a count of 3 stays at 3; a non-numeric maxCount throws here.
            if (oldvalue < Integer
                    .parseInt(((GiftBean) GiftExchangeActivity.exchangeGifts.get(position)).maxCount)) {
                viewHolder.input.setText((oldvalue + 1) + "");
                ((GiftBean) GiftExchangeActivity.exchangeGifts.get(position)).exchangeCount = (oldvalue + 1)
                        + "";
            }
            host.activity.refreshTotal();
            break;
        }
    }

}
