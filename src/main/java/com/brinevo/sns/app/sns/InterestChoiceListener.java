/*
 * Multi-choice handler for the hobby dialog. It records ticks in activity.checkedItems, marks the
 * profile modified, and switches to free text input when the "自定义" entry is picked.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

import com.brinevo.sns.app.dialog.ToastHelper;

final class InterestChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	private MeBaseInfoActivity activity;

	InterestChoiceListener(MeBaseInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
		activity.modified = true;
		// Picking this entry sets saving, so InterestDismissListener won't rebuild the field when
		// this dismiss fires. The input dialog then opens prefilled with the current hobby text.
		if (activity.choices[which].equals("自定义")) {
			activity.saving = true;
			activity.checking = false;
			dialog.dismiss();
			MeBaseInfoActivity.showFancyInputDialog(activity, "兴趣爱好", activity.fancyView.getText().toString(),
											activity);
		} else {
			activity.saving = false;
			// The toast appears when checkedItems already holds more than three ticks. The new
			// tick or untick is still stored below.
			if (MeBaseInfoActivity.hasMoreThanThreeChecked(activity.checkedItems)) {
				new ToastHelper(activity, "爱好最多选择三项");
			}
			if (isChecked) {
				activity.checkedItems[which] = true;
			} else {
				activity.checkedItems[which] = false;
			}
		}
	}
}
