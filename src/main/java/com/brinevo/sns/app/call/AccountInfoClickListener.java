package com.brinevo.sns.app.call;

import android.view.View;

import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.sns.FriendItem;

import alvoVan.max.request2.ProfileRequest3;

final class AccountInfoClickListener implements View.OnClickListener {
   private PersonalInfo info;

   AccountInfoClickListener(PersonalInfo info) {
      this.info = info;
   }

   @Override
   public final void onClick(View view) {
      this.info.imageUrl = ((FriendItem)view.getTag()).imageUrl;
      this.info.progressDialog = DialogFactory.createMessageDialog(this.info, true, "正在获取数据...");
      (new Thread(new ProfileRequest3(this.info.handler, "accountid:" + ((FriendItem)view.getTag()).userId, 4672))).start();
   }
}
