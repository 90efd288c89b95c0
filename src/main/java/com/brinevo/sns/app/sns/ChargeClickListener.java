/*
 * Handles taps on the charge screen: the back control finishes the screen, and either confirm
 * button starts a trade request for the amount chosen in the spinner.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request2.TradeRequest;

final class ChargeClickListener implements View.OnClickListener {
    private SnsChargeUnionApp app;

    ChargeClickListener(SnsChargeUnionApp app) {
        this.app = app;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_innertitle_rlayout_leftgoBack:
                this.app.finish();
                return;
            case R.id.okBtn:
            case R.id.me_innertitle_btn_btnRight:
                // The spinner entry text loses its "元" suffix and surrounding spaces, so "50元"
                // becomes "50".
                this.app.chargeAmount = ((CharSequence) this.app.amountAdapter.getItem(this.app.amountSpinner.getSelectedItemPosition())).toString().replace("元",
                        "").trim();
                String subject = AppConfig.getAccount() + "*巧遇银联充值*在线支付功能*" + this.app.chargeAmount;
                // The request runs on its own thread and reports back through app.handler; the
                // progress dialog stored next is the one ChargePayHandler closes.
                new Thread(new TradeRequest(this.app.handler, subject)).start();
                this.app.progressDialog = DialogFactory.createMessageDialog(this.app.context, false, "正在获取数据...");
                return;
            default:
                return;
        }
    }
}
