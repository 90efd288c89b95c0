/*
 * Handles a click on a view tagged with a FriendItem. It stores the item's resUrl on the
 * PersonalInfo screen, shows a progress dialog, and starts a ProfileRequest3 on a new thread that
 * replies through the screen's handler.
 */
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
      this.info.extraText = ((FriendItem)view.getTag()).resUrl;
      this.info.progressDialog = DialogFactory.createMessageDialog(this.info, true, "正在获取数据...");
      (new Thread(new ProfileRequest3(this.info.handler, "accountid:" + ((FriendItem)view.getTag()).accountId, 4672))).start();
   }
}
