/*
 * Submit handler for the profile screen. It rejects the input with a toast when the hobbies or
 * monologue text contains '|'. Otherwise it builds the profile string, shows a progress dialog and
 * sends the string with an IpHintRequest on a new thread.
 */
package com.brinevo.sns.app.call;

import android.view.View;

import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;

import alvoVan.max.request.IpHintRequest;

final class SubmitClickListener implements View.OnClickListener {
   private PersonalInfo info;

   SubmitClickListener(PersonalInfo profile) {
      this.info = profile;
   }

   @Override
   public final void onClick(View view) {
      if (this.info.hobbiesText.getText().toString().indexOf('|') >= 0
            || this.info.monologueText.getText().toString().indexOf('|') >= 0) {
         new ToastHelper(this.info, "兴趣爱好和个性独白不能包含|字符");
         return;
      }
      // The built string is kept in extraValue before the request is sent.
      this.info.extraValue = PersonalInfo.buildProfileString(this.info);
      this.info.progressDialog = DialogFactory.createMessageDialog(this.info, true, "正在提交数据...");
      (new Thread(new IpHintRequest(this.info.handler, this.info.extraValue))).start();
   }
}
