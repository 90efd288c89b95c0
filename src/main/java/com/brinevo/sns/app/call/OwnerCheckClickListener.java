/*
 * Click listener that acts only on the user's own item. If the tagged FriendItem's accountId
 * equals AppConfig's account, it shows a progress dialog and starts a TrendVCardTask for the
 * item's trendId. For any other account it shows an explanatory button dialog instead.
 */
package com.brinevo.sns.app.call;

import android.view.View;

import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.sns.FriendItem;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.TrendVCardTask;

final class OwnerCheckClickListener implements View.OnClickListener {
   private PersonalInfo info;

   OwnerCheckClickListener(PersonalInfo info) {
      this.info = info;
   }

   @Override
   public final void onClick(View view) {
      if(((FriendItem)view.getTag()).accountId.equals(AppConfig.getAccount())) {
         info.progressDialog = DialogFactory.createMessageDialog(info, true, "正在获取数据...");
         (new Thread(new TrendVCardTask(info.handler, ((FriendItem)view.getTag()).trendId))).start();
      } else {
         DialogFactory.createButtonDialog(info, null, "提示", "该选项需要流星雨的发起者才能查看，赶快去发流星雨吧，还有机会认识更多的美女帅哥哦！", "我知道了", null, -2, -1, null);
      }

   }
}
