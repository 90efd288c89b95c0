/*
 * Confirm button of the hobby dialog. It lets the dialog close only while no more than three
 * hobbies are checked.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

import com.brinevo.sns.app.dialog.ToastHelper;

final class InterestConfirmClickListener implements DialogInterface.OnClickListener {
	private MeBaseInfoActivity activity;

	InterestConfirmClickListener(MeBaseInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int id) {
		// When over the limit, the dialog stays open after the toast. Setting checking tells
		// InterestDismissListener to write the selection.
		if (MeBaseInfoActivity.hasMoreThanThreeChecked(activity.checkedItems)) {
			new ToastHelper(activity, "爱好最多选择三项");
		} else {
			activity.checking = true;
			dialog.dismiss();
		}
	}
}
