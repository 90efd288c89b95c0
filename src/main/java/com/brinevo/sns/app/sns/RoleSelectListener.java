/*
 * Applies a role pick. The chosen role_list entry is shown in genderView, and its index is stored
 * as a string in interRole, so item 2 stores "2".
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

import com.brinevo.sns.app.R;

final class RoleSelectListener implements DialogInterface.OnClickListener {
    private SignatureSettingRoleClickListener owner;

    RoleSelectListener(SignatureSettingRoleClickListener sl) {
        this.owner = sl;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item) {
        String[] roles = this.owner.activity.getResources().getStringArray(R.array.role_list);
        this.owner.activity.genderView.setText(roles[item]);
        this.owner.activity.personalInfo.interRole = item + "";
        dialog.dismiss();
    }
}
