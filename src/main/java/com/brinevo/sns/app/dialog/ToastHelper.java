/*
 * Shows a long toast as a side effect of construction, so callers write new ToastHelper(context,
 * text) and keep no reference.
 */
package com.brinevo.sns.app.dialog;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {
	
	private Context context;
	private String message;
	private Toast toast;
	
	public ToastHelper(Context context, String message){
		if(toast == null){
			this.context = context;
			this.message = message;
			toast = Toast.makeText(this.context, this.message, Toast.LENGTH_LONG);
			toast.show();
		}
	}
}
