/*
 * Runs on the main thread and applies the results that load tasks post to InformationListActivity:
 * full content loads, next-page appends, menu loads and download outcomes, plus channel selection
 * and back navigation. The activity's listTask and chapterTask fields tie requests to replies, and
 * content replies from a task other than the current listTask are ignored. The loadingDialog it
 * dismisses is the one created when a load starts.
 */
package com.brinevo.sns.app.myapp;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.adapter.GridChannelAdapter;
import com.brinevo.sns.app.common.AppManager;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.data.content.model.ContentItem;
import alvoVan.max.data.content.model.EntryItem;
import alvoVan.max.request.BaseRequest;
import alvoVan.max.task.ContentLoadTask;
import alvoVan.max.task.MenuLoadTask;

/**
 * 103 内容, 105 下一页, 4129 菜单, 114/115 下载完成/失败, 频道栏选中, 返回键 (AppManager.GO_BACK)
 */
final class InfoHandler extends Handler {
	private final InformationListActivity activity;

	InfoHandler(InformationListActivity activity) {
		this.activity = activity;
	}

	private void dismiss() {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	/**
	 * Returns true after dismissing the dialog and showing the request's error text, so callers go
	 * on only when the request succeeded.
	 */
	private boolean failed(BaseRequest request) {
		if (request.isSuccess()) {
			return false;
		}
		dismiss();
		Toast.makeText(activity, request.getErrorMessage(request.getResultCode()), Toast.LENGTH_SHORT).show();
		return true;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 103:
			if (msg.obj == activity.listTask && !failed(activity.listTask)) {
				activity.onContentLoaded();
				// The dialog is dismissed here only when the result has neither items nor images;
				// otherwise it stays up after onContentLoaded.
				if (activity.listTask.getItems().size() == 0 && activity.listTask.getImages() == null) {
					dismiss();
				}
			}
			break;
		case 105: {
			ContentLoadTask task = (ContentLoadTask) msg.obj;
			// A page is appended only for the current listTask. channelInfo is restored from the
			// task, which lets InfoScrollListener request the following page; when the load fails,
			// channelInfo stays null and paging stops.
			if (task == activity.listTask && task.isSuccess()) {
				activity.channelInfo = task.getPageInfo();
				for (int i = 0; i < task.getItems().size(); i++) {
					EntryItem item = new EntryItem();
					item.id = ((ContentItem) task.getItems().get(i)).id;
					item.name = ((ContentItem) task.getItems().get(i)).name;
					activity.currentList.add(item);
				}
				activity.listAdapter.notifyDataSetChanged();
			}
			break;
		}
		case 4129:
			activity.chapterTask = (MenuLoadTask) msg.obj;
			if (!failed(activity.chapterTask)) {
				dismiss();
				activity.onMenuLoaded();
			}
			break;
		case 114:
			dismiss();
			Toast.makeText(activity, activity.getString(R.string.download_done, activity.downloadName, msg.obj),
					Toast.LENGTH_LONG).show();
			break;
		case 115:
			dismiss();
			Toast.makeText(activity, activity.getString(R.string.download_failed, activity.downloadName),
					Toast.LENGTH_SHORT).show();
			break;
		case GridChannelAdapter.SELECT: {
			EntryItem entry = (EntryItem) msg.obj;
			activity.resetLevels();
			activity.channelId = entry.id;
			activity.type = entry.type;
			activity.title = entry.name;
			if ("11".equals(entry.type)) {
				activity.chapterTask = new MenuLoadTask(this, entry.id, entry.url, 4129);
				new Thread(activity.chapterTask).start();
			} else {
				activity.listTask = new ContentLoadTask(this, entry.type, "0001", "", entry.id, "1", "", 103);
				new Thread(activity.listTask).start();
			}
			// Any dialog still showing is dismissed before the field is pointed at the new one, so
			// no earlier dialog is left open without a reference.
			dismiss();
			activity.loadingDialog = DialogFactory.createMessageDialog(activity, false,
					activity.getResources().getString(R.string.prog_msg));
			break;
		}
		case AppManager.GO_BACK:
			activity.backOneLevel();
			break;
		default:
			break;
		}
	}
}
