/*
 * Each click opens an untitled list dialog built from the personal_dosomething array. The choice
 * is handled by a HobbyChoiceListener that is given this listener.
 */
package com.brinevo.sns.app.sns;

import android.app.AlertDialog;
import android.view.View;

import com.brinevo.sns.app.R;

final class SignatureSettingItemClickListener implements View.OnClickListener {
	final SignatureSettingActivity activity;
	SignatureSettingItemClickListener(SignatureSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setTitle(null)
        .setItems(R.array.personal_dosomething, new HobbyChoiceListener(this))
        .show();
	}

	 

}
