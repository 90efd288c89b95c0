/*
 * Handles a pick from the hobby options dialog. The "自定义" entry closes the list and opens a text
 * input prefilled with the current hobby text; any other entry is applied directly and the dialog
 * is then closed.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

final class MeBaseInfoOptionClickListener implements DialogInterface.OnClickListener {
	private MeBaseInfoActivity owner;

    MeBaseInfoOptionClickListener(MeBaseInfoActivity activity) {
        owner = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (owner.choices[which].equals("自定义")) {
            dialog.dismiss();
            MeBaseInfoActivity.showFancyInputDialog(owner, "兴趣爱好", owner.fancyView.getText().toString(), owner);
            return;
        }
        MeBaseInfoActivity.applyChoice(owner, owner.choices[which]);
        dialog.dismiss();
    }
}
