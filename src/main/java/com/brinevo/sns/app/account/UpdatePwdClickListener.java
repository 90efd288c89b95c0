/*
 * Validates the password change form before sending it. The old password must be non-empty and
 * equal the password stored in AppConfig. The new one must be 6 to 16 letters or digits and must
 * match the confirmation field. Each failure shows a toast, and most failures clear the field at
 * fault. When every check passes, it shows a progress dialog and runs an InitRequest with the new
 * password on a new thread that reports to the screen's handler.
 */
package com.brinevo.sns.app.account;

import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.InitRequest;

final class UpdatePwdClickListener implements View.OnClickListener {
	private HBAccUpdatePwdApp app;
	UpdatePwdClickListener(HBAccUpdatePwdApp app){
		this.app = app;
	}
	public final void onClick(View v) {
			if(app.oldPassword.getText().toString().equals("")){
				new ToastHelper(app,"输入的旧密码为空，请重新输入。");
			}else if(!app.oldPassword.getText().toString().equals(AppConfig.getPassword()) ){
				new ToastHelper(app,"输入的旧密码错误，请重新输入。");
				app.oldPassword.setText("");
			}else if(app.newPassword.getText().toString().equals("")){
				new ToastHelper(app,"输入的新密码为空，请重新输入。");
			}else{
				String pws = app.newPassword.getText().toString();
				boolean b = true;
				// Character.isLetter accepts any Unicode letter, so letters outside ASCII also
				// pass this loop; an empty string never reaches it.
				for(int i =0 ; i < pws.length() ; i ++){
					if( !Character.isDigit(pws.charAt(i)) && !Character.isLetter(pws.charAt(i)) ){
						b = false;
						break;
					}
				}
				if(b == false){
					new ToastHelper(app,"密码为6-16位的字母或数字，请重新输入");
					app.newPassword.setText("");
					return;
				}
				// Example: "abc12" has length 5 and is rejected, while "abc123" has length 6 and
				// moves on to the confirmation check.
				if(app.newPassword.getText().toString().length()<6||app.newPassword.getText().toString().length()>16){
					new ToastHelper(app,"密码为6-16位的字母或数字，请重新输入");
					app.newPassword.setText("");
				}else if(!app.newPassword.getText().toString().equals(app.confirmPassword.getText().toString())){
					new ToastHelper(app,"您输入的密码不一致，请核对后再修改。");
					app.newPassword.setText("");
				}else{
					app.dialog = DialogFactory.createMessageDialog(app, false, app.getResources().getString(R.string.progress_dialog_message));
					InitRequest initRequest = new InitRequest(app.handler, app.newPassword.getText().toString());
					new Thread(initRequest).start();
				}
		}
	}
}
