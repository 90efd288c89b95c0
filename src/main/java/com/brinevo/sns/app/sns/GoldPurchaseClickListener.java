package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.data.StringPair;
import alvoVan.max.request2.GoldOrderRequest;
import alvoVan.max.request2.SessionRequest;

/**
 * Starts a purchase request for the product bound to one button.
 */
final class GoldPurchaseClickListener implements View.OnClickListener {
    private BuyGoldApp app;
    /*the string pair data of the button*/
    private StringPair product;

    /**
     * Constructor
     *
     * @param app     the app use this handler
     * @param product the product bound to the button
     */
    GoldPurchaseClickListener(BuyGoldApp app, StringPair product) {
        this.app = app;
        this.product = product;
    }

    /**
     * When button was clicked, it shows a message dialog and posts
     * a monthly membership or gold order request to a new thread.
     */
    public final void onClick(View v) {
        // The dialog is kept on the app so its handler can dismiss it when the reply arrives.
        app.dialog = DialogFactory.createMessageDialog(app.context, false, "获取中...");
        // The "包月会员" product starts a level-1 session request. Every other product orders gold
        // using the product's first value.
        if (product.getSecond().equals("包月会员")) {
            new Thread(new SessionRequest(app.handler, "level:1")).start();
        } else {
            new Thread(new GoldOrderRequest(app.handler,
                    "gold:" + product.getFirst(), "0")).start();
        }
    }
}
