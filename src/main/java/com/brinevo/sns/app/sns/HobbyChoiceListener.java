package com.brinevo.sns.app.sns;

import android.content.DialogInterface;
import android.content.res.Resources;

import com.brinevo.sns.app.R;

final class HobbyChoiceListener implements
		DialogInterface.OnClickListener {
	private SignatureSettingItemClickListener owner;

	HobbyChoiceListener(SignatureSettingItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Resources res = this.owner.activity.getResources();
		String[] dosomethings = res.getStringArray(R.array.personal_dosomething);
		// which indexes personal_dosomething. The "自定义" entry goes to showEditDialog with the current
		// wannaView text instead of copying the entry.
		if (dosomethings[which].equals("自定义")) {
			SignatureSettingActivity.showEditDialog(
					this.owner.activity,
					"兴趣爱好",
					this.owner.activity.wannaView.getText().toString(),
					this.owner.activity);
		} else {
			this.owner.activity.wannaView.setText(dosomethings[which]);
		}
		// Dismissed in both branches.
		dialog.dismiss();
	}
}
