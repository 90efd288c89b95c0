/*
 * Reads the device's own phone number and restores network settings. fetchPhoneNumber asks
 * TelephonyManager for the line number and strips a leading +86. revertApn, which release also
 * calls, sets the preferred APN to cmnet. It then switches wifi back on when the recorded original
 * connection was wifi and wifi is off, and deletes the APN row with the recorded id unless that id
 * is -1.
 */
package com.brinevo.sns.app.account;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.brinevo.sns.app.AppLog;
import com.brinevo.sns.app.common.ChatUtils;

public final class PhoneNumberFetcher {
    private static Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");
    private static Uri apnsUri = Uri.parse("content://telephony/carriers");
    private String apnName;
    private String originalApnName;
    private int originalApnId;
    private Context mContext;


    public final String getApnName() {
        return apnName;
    }

    /**
     * 本机号码, 去掉 "+86" 前缀; 取不到时为 null
     */
    public final String fetchPhoneNumber() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String number = tm.getLine1Number();
        // Example: "+8612345" becomes "12345"; a null number is returned as null, and a number
        // without the prefix is returned unchanged.
        if (number != null && number.startsWith("+86")) {
            number = number.substring(3);
        }
        return number;
    }

    public final void release() {
        revertApn();
    }

    public final void revertApn() {
        ChatUtils.setPreferredApn(mContext.getContentResolver(), "cmnet");
        AppLog.info("revertAPN, orginal is: " + originalApnName);
        if(!(originalApnName == null || originalApnName.equals("cmwap"))) {
            if("wifi".equals(originalApnName)) {
                WifiManager wM = (WifiManager)mContext.getSystemService("wifi");
                int wifiState = wM.getWifiState();
                // WifiManager states 3 and 2 are WIFI_STATE_ENABLED and WIFI_STATE_ENABLING, so
                // wifi is only switched on when it is in neither state.
                if(3 != wifiState && 2 != wifiState) {
                    wM.setWifiEnabled(true);
                }
            }
        }

        try {
            if(originalApnId != -1) {
                // A failing delete is only printed, so cleanup does not throw from this step.
                mContext.getContentResolver().delete(apnsUri, "_id = " + originalApnId, (String[])null);
            }
        } catch (Exception var4) {
            var4.printStackTrace();
        }
    }

}
