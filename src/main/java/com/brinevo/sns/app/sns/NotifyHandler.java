/*
 * Receives the results of notice list requests (6496) and template requests (6512) on the
 * activity's thread. A notice page is added through showNotices, the page counter advances, and
 * loadingMore is set for NotifyScrollListener, which starts the next page request. A template
 * reply either runs its RequestAction's prepare or shows the server's result description in a
 * dialog.
 */
package com.brinevo.sns.app.sns;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;
import alvoVan.max.request.NoticeListRequest;
import alvoVan.max.request2.RequestAction;
import alvoVan.max.request2.TemplateRequest;

import java.util.ArrayList;

final class NotifyHandler extends Handler {
	private NotifyActivity activity;

	NotifyHandler(NotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 6496: // 请求消息列表
			NotifyActivity.stopLoading(activity);
			if (activity.loadingDialog != null)
				try {
					if (activity.loadingDialog.isShowing())
						activity.loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			// The footer shown by NotifyScrollListener while a page loads is hidden whatever the
			// outcome.
			activity.footerView.setHidden(true);
			NoticeListRequest request = (NoticeListRequest) message.obj;
			if (request.isSuccess()) {
				ArrayList<GiftInfo> list = request.getNotices();
				if (list != null) {
					NotifyActivity.showNotices(activity, list);
					// A page of exactly 10 items means more may follow: with 10 items loadingMore
					// becomes true, with 7 it becomes false and scrolling stops fetching.
					if (list.size() == 10)
						activity.loadingMore = true;
					else
						activity.loadingMore = false;
					// page only advances on a successful non-null list, so after a failed request
					// the same page is asked for again.
					activity.page++;
				}
			} else {
				if (!activity.isFinishing())
					new ToastHelper(activity, "网络连接超时！");
			}
			break;
		case 6512: // 请求模板详细信息
			if (activity.loadingDialog != null)
				try {
					if (activity.loadingDialog.isShowing())
						activity.loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}

			TemplateRequest templateRequest = (TemplateRequest) message.obj;
			if (templateRequest.isSuccess()) {
				RequestAction content = templateRequest.getContent();
				content.prepare(activity.context);
			} else {
				DialogFactory
						.createButtonDialog(activity.context, null, null,
								templateRequest.getResultDescription(), null, null,
								-2, -1, null);
			}
			break;
		}

	}
}
