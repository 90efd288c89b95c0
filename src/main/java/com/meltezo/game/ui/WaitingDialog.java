/*
 * Shows a dialog whose style and layout are looked up through SoxanResourceMap; the constructor
 * binds the single text view, so setMessage can be called right after construction and renders its
 * argument as HTML markup.
 */
package com.meltezo.game.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.meltezo.game.sdk.lib.SoxanResourceMap;

/**
 * 描述:等待提示语.
 *
 */
public class WaitingDialog extends Dialog {

    private Context context;
    private TextView tv_protips;

    public WaitingDialog(Context context) {
        super(context, SoxanResourceMap.getStyle_myDialog());
        this.setContentView(SoxanResourceMap.getLayout_wanke_waiting_dialog());
        this.context = context;
        bindView();
    }

    private void bindView() {
        tv_protips = (TextView) this.findViewById(SoxanResourceMap.getId_tv_protips());
    }

    public void setMessage(String str) {
        tv_protips.setText(Html.fromHtml(str));
    }


}
