/*
 * Copies the server's ad settings into the "mMessage" shared preferences. Only entries keyed
 * "ad_sdk" are used: the value "on" stores "iss" as false, and anything else stores it as true. On
 * the first save, the account (when non-empty) and a fixed "bra" string are also written, guarded
 * by the "isSend" flag.
 */
package com.brinevo.sns.app.tools;

import android.content.Context;
import android.content.SharedPreferences;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.data.KeyValue;

import java.util.List;

public final class AdPreferenceSaver {

    private Context context;

    public AdPreferenceSaver(Context ctx) {
        this.context = ctx;
    }

    public final void saveAdConfig(List<KeyValue> adConfig) {
        if (adConfig == null || adConfig.size() == 0) {
            return;
        }

        SharedPreferences mMessage;
        SharedPreferences.Editor mEditor;
        // Each matching entry is written and committed in turn, so with duplicate "ad_sdk" keys
        // the last one decides "iss".
        for (int i = 0; i < adConfig.size(); i++) {
            if (adConfig.get(i).key != null && !"".equals(
                    adConfig.get(i).key) && adConfig.get(i).key.equals(
                    "ad_sdk")) {
                mMessage = context.getSharedPreferences("mMessage",
                        Context.MODE_PRIVATE);
                mEditor = mMessage.edit();
                if (adConfig.get(i).value.equals("on")) {
                    mEditor.putBoolean("iss", false);
                } else {
                    mEditor.putBoolean("iss", true);
                }
                // isSend stays true after the first commit, so later calls only update iss.
                if (!mMessage.getBoolean("isSend", false)) {
                    if(AppConfig.getAccount() != null && !"".equals(AppConfig.getAccount())){
                        mEditor.putString("acc",AppConfig.getAccount());
                    }
                    mEditor.putString("bra","010");
                    mEditor.putBoolean("isSend", true);
                }
                mEditor.commit();
            }
        }
    }
}
