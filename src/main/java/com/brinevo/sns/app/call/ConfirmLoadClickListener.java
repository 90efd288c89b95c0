/*
 * Dialog button handler that shows a progress dialog on the owner's detail screen and starts an
 * AlbumRequest on a new thread for the photo its flipper currently shows.
 */
package com.brinevo.sns.app.call;

import android.content.DialogInterface;

import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.request2.AlbumRequest;

final class ConfirmLoadClickListener implements DialogInterface.OnClickListener {
   private ActionClickListener owner;

   ConfirmLoadClickListener(ActionClickListener owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int i) {
      this.owner.detail.progressDialog = DialogFactory.createMessageDialog(this.owner.detail, true, "正在获取数据...");
      // The request id is the view id of the flipper child at currentIndex, which is the photo id
      // set when the views were built.
      AlbumRequest albumRequest = new AlbumRequest(this.owner.detail.handler, this.owner.detail.headFlipper.getChildAt(this.owner.detail.currentIndex).getId()+"", 2);
      new Thread(albumRequest).start();
   }
}
