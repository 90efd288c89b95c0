/*
 * Drives the two-step password recovery dialogs on the UI thread. The 4992 result of the first
 * request can show a confirm dialog whose buttons post 101 or 102 back to this handler. 101
 * launches a second request with code 5008, and its result is shown in a plain dialog. 102 just
 * closes the confirm dialog. Every message first dismisses any pending progress dialog.
 */
package com.brinevo.sns.app.account;

import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.request.TypedRequest;

final class GetPasswordHandler extends Handler {
	
	private HBGetPasswordApp app;

	GetPasswordHandler(HBGetPasswordApp app){
		super();
		this.app = app;
	}

	public final void handleMessage(Message msg) {
		if (app.messageDialog != null) {
			app.messageDialog.dismiss();
		}
		switch (msg.what) {
		case 101:
			app.confirmDialog.dismiss();
			TypedRequest request = new TypedRequest(app.handler, 5008);
			Thread thread = new Thread(request);
			thread.start();
			app.messageDialog = DialogFactory.createMessageDialog(app.context, false, 
					"正在处理,请稍候...");
			break;
		case 102:
			app.confirmDialog.dismiss();
			break;
		case 4992:  
			TypedRequest typedRequest = (TypedRequest)msg.obj;
			// The dialog gets this handler and codes 101 and 102 only when arg1 is 0, which lets
			// its buttons continue the flow; any other arg1 just shows the description.
			if(msg.arg1 == 0){
				app.confirmDialog = DialogFactory.createButtonDialog(app.context, this, "找回密码",
						typedRequest.getResultDescription(), null, null, 
							101, 102, null); 
			}else{
				DialogFactory.createButtonDialog(app.context, null, "找回密码", typedRequest.getResultDescription(), null, null, 
						0, -1, null); 
			}
			break;
		case 5008: 
			app.confirmDialog.dismiss();
			TypedRequest typedRequest1 = (TypedRequest)msg.obj;
			DialogFactory.createButtonDialog(app.context, null, "找回密码", typedRequest1.getResultDescription(), null, null, 
					0, -1, null); 
			break;
		}
	}

}
