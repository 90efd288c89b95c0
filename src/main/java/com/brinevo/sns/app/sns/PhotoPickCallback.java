/*
 * Called with the index of a tapped photo slot. An existing photo opens the review screen with the
 * whole photo list and the index, under request code 5. The slot past the end opens a dialog
 * offering camera or album pictures, answered through the activity's handler.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.os.Bundle;

import com.brinevo.sns.app.common.DialogFactory;

import java.io.Serializable;

final class PhotoPickCallback implements IntValueCallback {
    private PersonalInfoDetailActivity activity;

    PhotoPickCallback(PersonalInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValue(int value) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The cast sits outside the try, so a photo list that is not Serializable throws to the
        // caller.
        bundle.putSerializable("List", (Serializable) PersonalInfoDetailActivity.photoList);
        try {
            // Past the last photo is the "add photo" slot
            if (value < PersonalInfoDetailActivity.photoList.size()) {
                bundle.putInt("index", value);
                intent.putExtras(bundle);
                intent.setClass(this.activity, ReviewFriendsPhoto.class);
                this.activity.startActivityForResult(intent, 5);
            } else {
                DialogFactory.createStringArrayDialog(this.activity, this.activity.handler, "添加图片", new String[]{"拍照", "相册图片"});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
