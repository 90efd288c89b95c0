/*
 * Routes clicks on the friend search screen by view id. The gender buttons update the role
 * selection, the province and city buttons open picker dialogs, and the combined region button
 * clears the region. The search button builds a query string, saves the choices and starts a user
 * list request on a new thread. The view's tag, parsed as an int, is passed along, with 0 when the
 * view has no tag.
 */
package com.brinevo.sns.app.sns;

import android.view.View;
import android.widget.Button;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.common.RegionData;
import com.brinevo.sns.app.dialog.ToastHelper;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.UserListRequest;

final class SearchClickListener implements View.OnClickListener {
    private SearchFriendsApp app;

    SearchClickListener(SearchFriendsApp searchFriendsApp) {
        this.app = searchFriendsApp;
    }

    @Override
    public final void onClick(View v) {
        // A tag that is not numeric throws NumberFormatException before any case runs.
        int tag = v.getTag() != null ? Integer.parseInt(v.getTag().toString()) : 0;
        switch (v.getId()) {
            case R.id.boyBtn:
            case R.id.girlBtn:
            case R.id.boyorgrilBtn:
                this.app.updateRoleButtons(tag, new Button[]{this.app.boyOrGirlButton, this.app.boyButton, this.app.girlButton});
                return;
            case R.id.provinceBtn:
                SearchFriendsApp.showListDialog(this.app, this.app.provinceNames);
                return;
            case R.id.cityBtn:
                // A provinceIndex of -1 means no province is chosen, so a toast asks for one
                // instead of opening the city list.
                if (this.app.provinceIndex == -1) {
                    new ToastHelper(this.app.context, "请选择省");
                    return;
                } else {
                    SearchFriendsApp.showItemsDialog(this.app, RegionData.regionsByProvince[this.app.provinceIndex], tag);
                    return;
                }
            case R.id.provinceOrCityBtn:
                this.app.provinceName = "省";
                this.app.cityName = "市";
                this.app.updateRegionButtons(false);
                return;
            case R.id.search_gotoSearch:
                // The query is built in app.input starting from an empty string, with
                // pipe-separated key:value parts.
                this.app.input = "";
                int spinnerIndex = this.app.ageSpinner.getSelectedItemPosition();
                // Spinner position 6 maps to age id 0, and any other position p maps to p + 1. For
                // example, position 0 gives 1 and position 5 gives 6.
                if (spinnerIndex == 6) {
                    this.app.ageIndex = 0;
                } else {
                    this.app.ageIndex = spinnerIndex + 1;
                }
                // While the city still shows the 市 placeholder, the province and city keys are
                // sent empty. A finished query looks like
                // province:A|city:B|ageid:3|role:1|latitude:…|longitude:….
                if ("市".equals(this.app.cityName)) {
                    SearchFriendsApp.appendInput(this.app, "province:|city:|");
                } else {
                    SearchFriendsApp.appendInput(app, "province:" + app.provinceName + "|city:" + app.cityName + "|");
                }
                SearchFriendsApp.appendInput(app, "ageid:" + this.app.ageIndex);
                // The role is read from the tag of genderButtons[1], and the same tag is parsed
                // and saved as "role" below.
                SearchFriendsApp.appendInput(app, "|role:" + this.app.genderButtons[1].getTag());
                SearchFriendsApp.appendInput(app, "|latitude:" + MaxApplication.getInstance().getLatitude());
                SearchFriendsApp.appendInput(app, "|longitude:" + MaxApplication.getInstance().getLongitude());
                this.app.editor.putInt("ageid", this.app.ageIndex);
                this.app.editor.putInt("role", Integer.parseInt(this.app.genderButtons[1].getTag().toString()));
                // commit writes the age and role put here together with any province and locality
                // values put earlier by the region pick listeners on the same editor.
                this.app.editor.commit();
                this.app.progressDialog = DialogFactory.createMessageDialog(this.app.context, false, this.app.getResources().getString(R.string.progress_dialog_message));
                new Thread(new UserListRequest(this.app.handler, "1501", this.app.input, "28", 1, 10001)).start();
                return;
            default:
                return;
        }
    }
}
