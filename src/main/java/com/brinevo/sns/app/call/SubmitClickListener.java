package com.brinevo.sns.app.call;

import android.view.View;

import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.request.IpHintRequest;

final class SubmitClickListener implements View.OnClickListener {
   private PersonalInfo info;

   SubmitClickListener(PersonalInfo profile) {
      this.info = profile;
   }

   @Override
   public final void onClick(View view) {
      this.info.extraValue = PersonalInfo.buildProfileString(this.info);
      this.info.progressDialog = DialogFactory.createMessageDialog(this.info, true, "正在提交数据...");
      (new Thread(new IpHintRequest(this.info.handler, this.info.extraValue))).start();
   }
}
