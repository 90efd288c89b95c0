/*
 * Dialog button listener that copies the entered text into the activity's wannaView with every
 * single quote removed, e.g. it's fun becomes its fun.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;
import android.widget.EditText;

final class SignatureSaveListener implements DialogInterface.OnClickListener{
	private SignatureSettingActivity activity;
	private EditText inputText;
	
	SignatureSaveListener(SignatureSettingActivity activity, EditText inputText){
		this.activity = activity;	
		this.inputText = inputText;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which){
 	   	 String str = inputText.getText().toString();

 	   	 activity.wannaView.setText(str.replace("'", ""));
    }
}
