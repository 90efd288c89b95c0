/*
 * Parses Build.VERSION.SDK as an int, returning 8 when the string is not a number.
 */
package com.brinevo.sns.app.tools;

import android.os.Build;

/**
 * 获取系统SDK版本号，解析失败时返回8
 */
public final class SdkVersion {

    public static int getSdkVersion() {
        int i = 8;
        try {
            i = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException ignored) {

        }
        return i;
    }
}
