/*
 * Saves the do-not-disturb settings on the handler's activity whichever button is pressed; which
 * is ignored and the dialog is not dismissed here.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

/**
 * 不被打扰设置点击事件
 */
final class NoTrubSettingClickListener2 implements DialogInterface.OnClickListener {

    private NoTrubSettingHandler activity;

    NoTrubSettingClickListener2(NoTrubSettingHandler activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.activity.saveSettings();
    }
}
