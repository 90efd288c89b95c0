/*
 * Dialog button listener that cancels the dialog it belongs to, whichever button was pressed.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

final class DialogCancelListener2 implements DialogInterface.OnClickListener{
	private SignatureSettingActivity activity;
	DialogCancelListener2(SignatureSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog,int which){
		dialog.cancel();                     	 
	}

}
