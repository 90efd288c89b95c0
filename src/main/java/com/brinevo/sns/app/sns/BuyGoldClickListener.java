package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request2.GoldOrderRequest;

/**
 * Handles the records, back and exchange buttons of the buy gold screen.
 */
final class BuyGoldClickListener implements View.OnClickListener {
    private BuyGoldApp app;

    /**
     * Constructor
     *
     * @param app     the app use this handler
     */
    BuyGoldClickListener(BuyGoldApp app) {
        this.app = app;
    }

    /**
     * Handles the records, back and exchange buttons; the exchange button
     * shows a message dialog and posts a new gold order request to a new thread.
     */
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.tl_records: {
                Intent intent = new Intent(app.context, RecentContactActivity.class);
                app.startActivity(intent);
                break;
            }
            case R.id.tl_back: {
                // Back reports a cancelled result to the screen that started this one.
                app.setResult(Activity.RESULT_CANCELED);
                app.finish();
                break;
            }
            case R.id.exchange_btn: {
                Adapter adapter = app.moneySpinner.getAdapter();
                // The spinner's selected entry text becomes the amount sent in the gold order and
                // is kept in tip.
                app.tip = adapter.getItem(app.moneySpinner
                        .getSelectedItemPosition()).toString();

                app.dialog = DialogFactory.createMessageDialog(app.context, false, "获取中...");
                new Thread(new GoldOrderRequest(app.handler,
                        "gold:" + app.tip, "0")).start();
                break;
            }
        }
    }
}
