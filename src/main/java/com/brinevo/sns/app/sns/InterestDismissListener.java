/*
 * Rebuilds the hobby text when the hobby dialog closes. It does so only after a confirm, not a
 * free text switch, and only with three or fewer checks.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

final class InterestDismissListener implements DialogInterface.OnDismissListener {
	private MeBaseInfoActivity activity;

	InterestDismissListener(MeBaseInfoActivity activity) {
		this.activity = activity;
	}

	public final void onDismiss(DialogInterface dialog) {
		if (!(activity.saving) && (activity.checking) && !MeBaseInfoActivity.hasMoreThanThreeChecked(activity.checkedItems)) {
			// Each checked choice is appended in list order, followed by "、" through the static
			// appendSelection.
			for (int i = 0; i < activity.checkedItems.length; i++) {
				if (activity.checkedItems[i]) {
					MeBaseInfoActivity.appendSelection((activity.choices[i]) + "、");
				}
			}
			// This drops the trailing separator. For example, checks on A and B give "A、B、", which
			// becomes "A、B". An empty selection is left unchanged.
			if (MeBaseInfoActivity.selection.length() > 1) {
				MeBaseInfoActivity.selection = MeBaseInfoActivity.selection.substring(0,
						MeBaseInfoActivity.selection.length() - 1);
			}
			activity.fancyView.setText(MeBaseInfoActivity.selection);
		}
	}
}
