/*
 * Handles a pick from a list dialog used for both provinces and cities. The stored index is
 * compared with the province button's tag to tell which list was shown. The app's names, buttons
 * and region preferences are then updated, and the region buttons are refreshed before the dialog
 * closes.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

import com.brinevo.sns.app.common.RegionData;

final class CitySelectListener implements DialogInterface.OnClickListener {
    private SearchFriendsApp app;
    private int provinceIndex;
    private String[] names;

    CitySelectListener(SearchFriendsApp searchFriendsApp, int i, String[] strArr) {
        this.app = searchFriendsApp;
        this.provinceIndex = i;
        this.names = strArr;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        // A match with the tag means the list held provinces. The pick becomes the province, and
        // the city resets to that province's first region with locality 0. Otherwise the pick is a
        // city inside the current province, saved with its own index.
        if (this.provinceIndex == Integer.parseInt(this.app.provinceButton.getTag().toString())) {
            this.app.provinceName = this.names[item];
            this.app.provinceIndex = item;
            this.app.cityName = RegionData.regionsByProvince[this.app.provinceIndex][0];
            this.app.provinceButton.setText(this.app.provinceName);
            this.app.cityButton.setText(this.app.cityName);
            this.app.editor.putInt("province", this.app.provinceIndex);
            this.app.editor.putInt("locality", 0);
        } else {
            this.app.cityName = this.names[item];
            this.app.editor.putInt("province", this.app.provinceIndex);
            this.app.editor.putInt("locality", item);
            this.app.cityButton.setText(this.names[item]);
        }
        SearchFriendsApp.applyRegionButtons(this.app, true);
        dialog.dismiss();
    }
}
