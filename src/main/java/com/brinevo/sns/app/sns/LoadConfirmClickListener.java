/*
 * On the dialog's confirm button, starts an AlbumListRequest for the activity's albumId on a new
 * thread, marks the activity ready and shows a loading dialog. The reply goes to the activity's
 * handler.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.request.AlbumListRequest;

final class LoadConfirmClickListener implements DialogInterface.OnClickListener {

    private CommentHandler host;

    LoadConfirmClickListener(CommentHandler host) {
        this.host = host;
    }

    public final void onClick(DialogInterface arg0, int arg1) {
        new Thread(new AlbumListRequest(host.activity.handler, host.activity.albumId)).start();
        // ready is set right after the thread starts, before any reply can be assumed.
        host.activity.ready = true;
        host.activity.loadingDialog = DialogFactory.createMessageDialog(host.activity, true, "正在获取数据，请稍候");
    }

}
