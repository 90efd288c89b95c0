/*
 * Consumes the picture page's background results. Code 102 carries raw image bytes that are
 * decoded into the background, and 107 reports a failed download. Other codes carry a
 * ContentLoadTask: 103 switches to another picture and starts its byte download, 110 opens the
 * comment page with the fetched comments, and 111 confirms a posted comment. Each picture change
 * therefore runs 103 and then 102.
 */
package com.brinevo.sns.app.myapp;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.IntentKeys;
import com.brinevo.sns.app.tools.AccountSession;

import java.io.Serializable;

import alvoVan.max.data.content.model.EntryItem;
import alvoVan.max.task.ContentLoadTask;

/**
 * 102 图片字节到了 / 107 图片下载失败; 103 另一张图片的地址; 110 评论 (打开评论页); 111 评论已发表
 */
final class DownLoadHandler extends Handler {
	private final DownLoadActivity activity;

	DownLoadHandler(DownLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog stays open through 103 because that picture's bytes still have to arrive as
		// 102, which closes it.
		if (msg.what != 103 && activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (msg.what == 102) {
			activity.imageBytes = (byte[]) msg.obj;
			activity.twillLayout.setBackgroundDrawable(new BitmapDrawable(activity.getResources(),
					BitmapFactory.decodeByteArray(activity.imageBytes, 0, activity.imageBytes.length)));
			return;
		}
		if (msg.what == 107) {
			Toast.makeText(activity, R.string.picture_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		ContentLoadTask task = (ContentLoadTask) msg.obj;
		// A 103 reply without image data counts as a failure. This branch closes the dialog that
		// the check above left open for 103.
		if (!task.isSuccess() || (msg.what == 103 && task.getImages() == null)) {
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			Toast.makeText(activity, task.getErrorMessage(task.getResultCode()), Toast.LENGTH_SHORT).show();
			return;
		}
		if (msg.what == 103) {
			activity.image = task.getImages();
			activity.imageUrl = activity.image.imgUrl;
			activity.imageBytes = null;
			activity.titleText.setText(((EntryItem) activity.pictures.get(activity.index)).name);
			// Example: index 2 of 5 pictures shows "3/5".
			activity.pageText.setText(activity.index + 1 + "/" + activity.pictures.size());
			// Both buttons are enabled first, and then updatePageButtons runs for the new index.
			activity.lastPageButton.setEnabled(true);
			activity.nextPageButton.setEnabled(true);
			activity.updatePageButtons();
			activity.loadPicture(activity.imageUrl, 102);
		} else if (msg.what == 110) {
			Bundle bundle = new Bundle();
			bundle.putSerializable(IntentKeys.LIST, (Serializable) task.getComments());
			bundle.putSerializable(IntentKeys.PAGE_INFO, task.getPageInfo());
			bundle.putString(IntentKeys.PIC_KEY, ((EntryItem) activity.pictures.get(activity.index)).id);
			bundle.putString("isDownload", "true");
			AccountSession.switchActivity(activity, CommentContentActivity.class, bundle);
		} else if (msg.what == 111) {
			activity.commentEdit.setText("");
			activity.commentLayout.setVisibility(View.GONE);
			activity.picLayout.setVisibility(View.VISIBLE);
			Toast.makeText(activity, R.string.comment_sent, Toast.LENGTH_SHORT).show();
		}
	}
}
