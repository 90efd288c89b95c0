/*
 * Handles a tap on a MeActivity photo slot by index: an index within friendList opens
 * MyPhotosActivity at that photo, and any later index offers to add a picture.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;

import java.io.Serializable;

final class PhotoSlotClickListener  implements IntValueCallback {
	private MeActivity activity;

	PhotoSlotClickListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValue(int v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("List", (Serializable) MeActivity.friendList);
		try {
			// With three photos, slots 0 to 2 open the viewer with request code 5, while slot 3
			// offers to add a picture, but only if external storage is mounted.
			if (v < MeActivity.friendList.size()) {
				bundle.putInt("index", v);
				intent.putExtras(bundle);
				intent.setClass(activity, MyPhotosActivity.class);
				activity.startActivityForResult(intent, 5);
			} else {
				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
					DialogFactory.createStringArrayDialog(activity, 
							activity.handler, "添加图片", new String[] {"拍照","相册图片"});
				} else {
					new ToastHelper(activity, "请插入SD卡");
				}
			}
		} catch (Exception e1) {
			// Any exception in this block is only logged, so a failed tap shows nothing.
			e1.printStackTrace();
		}
	}
}
