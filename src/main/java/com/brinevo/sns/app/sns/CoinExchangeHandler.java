/*
 * Handles request results for the coin exchange activity: exchange rates, order outcomes and
 * balance. A rate result opens BuyGoldApp with the rates and item list as extras. An order result
 * is shown or launched, and then starts a fresh balance request on a new thread. A balance result
 * updates the displayed balance.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.common.RequestKeys;
import alvoVan.max.request2.BalanceRequest;
import alvoVan.max.request2.ExchangeRateRequest;
import alvoVan.max.request2.TemplateRequest;

import java.io.Serializable;

/**
 * Handler
 */
final class CoinExchangeHandler extends Handler {
    /*the activity use this handler*/
    private CoinExchangeActivity activity;

    /**
     * Constructor
     *
     * @param activity the activity use this handler
     */
    CoinExchangeHandler(CoinExchangeActivity activity) {
        this.activity = activity;
    }

    /**
     * @param msg the message to be handled
     */
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 6192: {
                // The loading dialog is closed before the result is used; a BadTokenException from
                // a window that is no longer valid is logged and ignored.
                CustomDialog pd = activity.loadingDialog;
                try {
                    if ((pd != null) && pd.isShowing()) {
                        pd.dismiss();
                    }
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }

                ExchangeRateRequest er = (ExchangeRateRequest) msg.obj;
                if (er.isSuccess()) {

                    // The rates and the item list travel in one bundle under RequestKeys names,
                    // which BuyGoldApp must read with the same keys; the cast to Serializable
                    // throws ClassCastException if the returned list type is not serializable.
                    Bundle data = new Bundle();
                    data.putInt(RequestKeys.priRateKey, er.getPriRate());
                    data.putInt(RequestKeys.preRateKey, er.getPreRate());
                    data.putSerializable(RequestKeys.listKey, (Serializable) er.getExchangeItems());
                    //Intent for BuyGoldApp
                    Intent inbuygold = new Intent(activity,
                            BuyGoldApp.class);
                    inbuygold.putExtras(data);
                    // Request code 0 routes BuyGoldApp's result back to this activity's
                    // onActivityResult.
                    activity.startActivityForResult(inbuygold, 0);
                } else {
                    String rstInfo = er.getResultDescription();
                    DialogFactory.createButtonDialog(activity, null,
                            null, rstInfo, null, null, -2, -1, null);
                }

                break;
            }
            case 6208: {
                CustomDialog pd = activity.loadingDialog;
                try {
                    if ((pd != null) && pd.isShowing()) {
                        pd.dismiss();
                    }
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }

                TemplateRequest or = (TemplateRequest) msg.obj;
                // Launches the returned content, or shows the result description when there is no
                // content or the order failed.
                if (or.isSuccess()) {
                    if (or.getContent() == null) {
                        String rstInfo = or.getResultDescription();
                        DialogFactory.createButtonDialog(activity.context, null,
                                null, rstInfo, null, null, -2, -1,null);
                    } else {
                        or.getContent().launch(activity.context);
                    }
                } else {
                    String rstInfo = or.getResultDescription();
                    DialogFactory.createButtonDialog(activity.context, null,
                            null, rstInfo,null, null, -2, -1, null);
                }
                // A balance refresh starts after every order result, successful or not.
                Thread thread = new Thread(new BalanceRequest(activity.handler));
                thread.start();
                break;
            }
            case 5984: {
                BalanceRequest ab = (BalanceRequest) msg.obj;
                // On failure all three values are passed as empty strings, which clears the shown
                // balance instead of keeping old values.
                if (ab.isSuccess()) {
                    String account = ab.getFreeGold();
                    CoinExchangeActivity.showBalance(activity, account, ab.getGoldCoins(), ab.getGoldBean());
                } else {
                    CoinExchangeActivity.showBalance(activity, "", "", "");
                }
                break;
            }
        }
    }
}
