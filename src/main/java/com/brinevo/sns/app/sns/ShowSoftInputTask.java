/*
 * TimerTask that asks the input method service to show the soft keyboard for the given EditText.
 * It can be scheduled to run after a delay, once the field is on screen.
 */
package com.brinevo.sns.app.sns;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class ShowSoftInputTask extends TimerTask{
	  
	private SignatureSettingActivity activity;
	private EditText inputText;
	
    ShowSoftInputTask(SignatureSettingActivity activity, EditText inputText){
 	   this.activity = activity;
 	   this.inputText = inputText;
    }
	
	@Override
	public void run() {
		InputMethodManager m = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
        m.showSoftInput(inputText, 0);
	}

}
