/*
 * On a click, opens a string-array dialog titled 添加图片 with a camera entry and an album entry,
 * handing the activity's handler to the dialog factory.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.common.DialogFactory;

final class AddPictureClickListener implements View.OnClickListener {
    private PersonalInfoDetailActivity activity;

    AddPictureClickListener(PersonalInfoDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        DialogFactory.createStringArrayDialog(this.activity, this.activity.handler, "添加图片", new String[]{"拍照", "相册图片"});
    }
}
