/*
 * Each click opens an untitled list dialog built from the role_list array. The choice is handled
 * by a RoleSelectListener that is given this listener.
 */
package com.brinevo.sns.app.sns;

import android.app.AlertDialog;
import android.view.View;

import com.brinevo.sns.app.R;

final class SignatureSettingRoleClickListener implements View.OnClickListener {
	final SignatureSettingActivity activity;
	SignatureSettingRoleClickListener(SignatureSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		 new AlertDialog.Builder(activity)  
         .setTitle(null)  
         .setItems(R.array.role_list, new RoleSelectListener(this))  
         .show(); 
	}
}
