/*
 * Dispatches the buttons on the picture page. The network actions share load(), which stores a
 * ContentLoadTask for the picture at activity.index on netTask, runs it on a new thread and shows
 * a progress dialog. DownLoadHandler handles each result by its code. Saving calls saveImage and
 * records the URL in a DownloadRecord.
 */
package com.brinevo.sns.app.myapp;

import android.view.View;
import android.widget.Toast;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.data.content.model.EntryItem;
import alvoVan.max.task.ContentLoadTask;

/**
 * 图片页: 返回, 看评论 (110), 写评论, 发评论 (111), 保存图片, 上一张/下一张 (103)
 */
final class DownLoadClickListener implements View.OnClickListener {
	private final DownLoadActivity activity;

	DownLoadClickListener(DownLoadActivity activity) {
		this.activity = activity;
	}

	/**
	 * Requires pictures to be non-null and index to be within its bounds.
	 */
	private String pictureId() {
		return ((EntryItem) activity.pictures.get(activity.index)).id;
	}

	private void load(String action, String text, String id, int what) {
		activity.netTask = new ContentLoadTask(activity.handler, "13", action, text, id, "1", "", what);
		new Thread(activity.netTask).start();
		activity.loadingDialog = DialogFactory.createMessageDialog(activity, false,
				activity.getResources().getString(R.string.prog_msg));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_but:
			activity.finish();
			break;
		case R.id.seen_comment_but:
			load("0002", "", pictureId(), 110);
			break;
		case R.id.comment_but:
			activity.picLayout.setVisibility(View.GONE);
			activity.commentLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.send_comment_but: {
			String text = activity.commentEdit.getText().toString().trim();
			if (text.length() == 0) {
				Toast.makeText(activity, R.string.comment_empty, Toast.LENGTH_SHORT).show();
			} else {
				load("0003", text, pictureId(), 111);
			}
			break;
		}
		case R.id.down_but:
			// imageBytes is set only when the 102 download arrives, and a picture switch clears
			// it, so saving must wait for the current image.
			if (activity.imageBytes == null) {
				Toast.makeText(activity, R.string.picture_not_loaded, Toast.LENGTH_SHORT).show();
			} else if (activity.downloadRecord != null && activity.downloadRecord.url.equals(activity.imageUrl)) {
				Toast.makeText(activity, R.string.picture_saved_already, Toast.LENGTH_SHORT).show();
			} else {
				activity.saveImage();
				activity.downloadRecord = new DownloadRecord(activity.imageUrl);
			}
			break;
		case R.id.last_page_but:
		case R.id.next_page_but: {
			// Example: at index 0 the previous button gives -1, which fails the range check, so
			// nothing loads. The next button likewise does nothing on the last picture.
			int index = activity.index + (v.getId() == R.id.last_page_but ? -1 : 1);
			if (activity.pictures != null && index >= 0 && index < activity.pictures.size()) {
				activity.index = index;
				load("0001", "", pictureId(), 103);
			}
			break;
		}
		default:
			break;
		}
	}
}
