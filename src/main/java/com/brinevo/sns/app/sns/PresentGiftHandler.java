/*
 * Handles main-thread messages for PresentGiftActivity. Message 1 refreshes both gift adapters,
 * and 5904 delivers the gift catalogue reply. That reply closes the progress dialog and then shows
 * the categories or offers a retry.
 */
package com.brinevo.sns.app.sns;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import alvoVan.max.request.GiftCatalogTask;

import java.util.ArrayList;

final class PresentGiftHandler extends Handler {
    final PresentGiftActivity owner;

    PresentGiftHandler(PresentGiftActivity activity) {
        owner = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.luxuryAdapter.notifyDataSetChanged();
                owner.normalAdapter.notifyDataSetChanged();
                return;
			case 5904:
				// Cleared before the dialog is dismissed, because PresentGiftDismissListener
				// finishes the activity on dismiss only while this flag is still true.
				owner.loading = false;
				CustomDialog loadingDialog = owner.progressDialog;
				if (loadingDialog != null) {
					try {
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				GiftCatalogTask request = (GiftCatalogTask) msg.obj;
				if (request.isSuccess()) {
					ArrayList category = request.getClasses();
					// A successful reply with null categories does nothing further.
					if (category != null) {
						PresentGiftActivity.showGifts(owner, category);
						return;
					}
					return;
				} else if (!owner.isFinishing()) {
					new AlertDialog.Builder(owner).setTitle(
							"温馨提示").setMessage(
							"获取礼物分类失败，" + request.getErrorMessage(request.getResultCode()))
							.setPositiveButton(
									"重新获取",
									new FetchDataClickListener(
													this)).setNegativeButton(
                            "取消",
                            new DialogFinishListener3(
                                    this)).show();
					return;
				} else {
					return;
				}
            default:
                return;
        }
    }
}
