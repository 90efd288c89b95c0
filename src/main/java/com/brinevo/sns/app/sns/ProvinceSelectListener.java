/*
 * Applies a province pick from the province list dialog. The 不选 entry clears the region back to
 * the 省 and 市 placeholders and saves -1 for province and locality. Any other entry takes that
 * province's first region as the city. The region buttons are refreshed before the dialog closes.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

import com.brinevo.sns.app.common.RegionData;

import java.util.ArrayList;

final class ProvinceSelectListener implements DialogInterface.OnClickListener {
    private SearchFriendsApp app;
    private ArrayList options;

    ProvinceSelectListener(SearchFriendsApp app, ArrayList list) {
        this.app = app;
        this.options = list;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        this.app.provinceName = ((String) this.options.get(item)).equals("不选") ? "省" : (String) this.options.get(item);
        // provinceIndex is set to the picked position even for 不选.
        this.app.provinceIndex = item;
        this.app.provinceButton.setText(this.app.provinceName);
        if (this.app.provinceName.equals("省")) {
            this.app.editor.putInt("province", -1);
            this.app.editor.putInt("locality", -1);
            this.app.cityName = "市";
            this.app.cityButton.setText(this.app.cityName);
        } else {
            // The picked position indexes RegionData.regionsByProvince directly, so the option
            // list must be in the same order as that table.
            this.app.cityName = RegionData.regionsByProvince[this.app.provinceIndex][0];
            this.app.cityButton.setText(this.app.cityName);
        }
        this.app.updateRegionButtons(true);
        dialog.dismiss();
    }
}
