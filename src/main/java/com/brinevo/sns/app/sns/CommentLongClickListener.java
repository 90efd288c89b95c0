/*
 * Builds the long-press option list for a comment row and opens it as a list dialog whose choices
 * go to the activity's handler.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.db.config.AppConfig;

final class CommentLongClickListener implements View.OnLongClickListener {
    private CommentActivity activity;

    CommentLongClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        // The view's tag must hold the AlbumComment for that row.
        AlbumComment comment = (AlbumComment) v.getTag();
        ArrayList<String> resultList = new ArrayList();
        resultList.add("查看资料");
        resultList.add("复制评论");
        // only the author of a comment may delete it
        if (AppConfig.getAccount().equals(comment.accountId)) {
            resultList.add("删除评论");
        }
        DialogFactory.createListDialog(this.activity, this.activity.handler, "选项", resultList, 2, comment);
        // Returning false reports the long press as not consumed.
        return false;
    }
}
