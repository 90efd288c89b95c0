/*
 * Holds one settings checkbox row: its index, its selected state, and the ImageView whose drawable
 * shows the mark.
 */
package com.brinevo.sns.app.sns;

import android.widget.ImageView;

final class SettingsItem {
    private DischargeSettingsActivity activity;

    int index;
    boolean selected;
    ImageView imageView;

    SettingsItem(DischargeSettingsActivity activity) {
        this.activity = activity;
    }
}
