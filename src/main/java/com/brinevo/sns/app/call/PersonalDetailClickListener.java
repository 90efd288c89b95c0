/*
 * Click listener that opens PersonalInfoDetailActivity for the tagged FriendItem's account. It
 * passes the id under "accountid" in a fresh Bundle kept as the PersonalInfo screen's extras.
 */
package com.brinevo.sns.app.call;

import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.app.sns.FriendItem;
import com.brinevo.sns.app.sns.PersonalInfoDetailActivity;
import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.db.config.AppConfig;

final class PersonalDetailClickListener implements View.OnClickListener {
   private PersonalInfo info;

   PersonalDetailClickListener(PersonalInfo info) {
      this.info = info;
   }

   @Override
   public final void onClick(View view) {
      String accountId = ((FriendItem)view.getTag()).accountId;
      // A click on the user's own entry, where accountId equals AppConfig's account, does nothing.
      if(!accountId.equals(AppConfig.getAccount())) {
         this.info.extras = new Bundle();
         this.info.extras.putString("accountid", accountId);
         AccountSession.switchActivity(this.info, PersonalInfoDetailActivity.class, this.info.extras);
      }

   }
}
