/*
 * Handles results that background requests post back to the friends trends screen, switching on
 * the message code. Code 4672 carries a profile request and opens the comment screen for the
 * matching album. Code 6400 carries a page of trends and updates the list, the paging state and
 * the empty view. Code 6416 carries vcards and opens the friends list with them, and code 1 only
 * refreshes the adapter. Each request case first dismisses the loading dialog if it is showing.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.request.TrendListRequest;
import alvoVan.max.request.TrendVCardTask;
import alvoVan.max.request2.ProfileRequest3;
import alvoVan.max.services.model.PhotoInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据返回后的逻辑处理
 *
 */
final class FriendsTrendsHandler extends Handler {

	private FriendsNewTrendsActivity activity;

	/**
     * 构造函数
     * @param activity
     */
    FriendsTrendsHandler(FriendsNewTrendsActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 4672: {
			CustomDialog dialog = activity.loadingDialog;
			if (dialog != null) {
				// BadTokenException is caught because the dialog's window may no longer be valid;
				// the result is still processed afterwards.
				try {
					if (dialog.isShowing())
						dialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			ProfileRequest3 profileRequest = (ProfileRequest3) message.obj;
			if (profileRequest.isSuccess()) {
				if (profileRequest != null) {
					List albums = profileRequest.getAlbums();
					boolean found = false;
					// Opens the comment screen for the first album whose image URL starts the
					// tapped picture's URL; if none matches, the image is reported as deleted.
					for (int i = 0; i < albums.size(); i++) {
						if (activity.selectedImageUrl
								.startsWith(((PhotoInfo) albums.get(i)).imageUrl)) {
							Intent intent = new Intent(
									activity, CommentActivity.class);
							intent.putExtra("albumid",
									((PhotoInfo) albums.get(i)).id);
							activity.startActivity(intent);
							found = true;
							break;
						}
					}
					if (!found)
						new ToastHelper(activity, "该图片已被删除！");
				}
				break;
			}
			// Reached only when the profile request failed, since a successful request breaks out
			// above.
			new ToastHelper(activity, "链接超时！");
			break;
		}
		case 6400: {
			// The flag is cleared before the dialog is dismissed, so TrendsDismissListener sees
			// isLoading as false and does not finish the screen.
			activity.isLoading = false;
			CustomDialog dialog = activity.loadingDialog;
			if (dialog != null) {
				try {
					if (dialog.isShowing())
						dialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			activity.footerView.setHidden(true);
			TrendListRequest trendListRequest = (TrendListRequest) message.obj;
			if (trendListRequest.isSuccess()) {
				ArrayList trends = trendListRequest.getTrends();
				if ((trends == null) || (trends.size() == 0)) {
					// An empty page while pageIndex is 0 or 1 (a first load or a pull refresh)
					// shows the no-trends text and hides the list. An empty later page changes
					// nothing.
					if (activity.pageIndex < 2) {
						activity.noTrendsText.setVisibility(View.VISIBLE);
						activity.trendsList.setVisibility(View.GONE);
					}
					break;
				}
				if (activity.pageIndex == 0)
					activity.trendsList.resetHeader();
				FriendsNewTrendsActivity.showTrends(activity, trends);
				// A full page of 10 means more may exist, so isRefreshing lets
				// TrendsScrollListener ask for the next page; fewer than 10 stops further loading.
				// For example, pageIndex 2 with 10 trends becomes pageIndex 3 with loading still
				// enabled.
				if (trends.size() == 10) {
					activity.isRefreshing = true;
				} else
					activity.isRefreshing = false;
				activity.pageIndex = (1 + activity.pageIndex);
			} else if (!activity.isFinishing()) {
				new ToastHelper(activity, "网络连接超时！");
			}
			break;
		}
		case 1:
			activity.adapter.notifyDataSetChanged();
			break;
		case 6416: {
			CustomDialog dialog = activity.loadingDialog;
			if (dialog != null) {
				try {
					if (dialog.isShowing())
						dialog.dismiss();
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			TrendVCardTask trendVCardTask = (TrendVCardTask) message.obj;
			if (trendVCardTask.isSuccess()) {
				// An empty vcard list falls through to the same timeout toast as a failed request.
				if ((trendVCardTask != null) && (trendVCardTask.getVcards().size() != 0)) {
					List dataList = trendVCardTask.getVcards();
					Bundle bundle = new Bundle();
					bundle.putString("title", "流星雨名单");
					bundle.putBoolean("isMeteor", true);
					// putSerializable relies on the list returned by getVcards being Serializable.
					bundle.putSerializable("datalist", (Serializable) dataList);
					AccountSession.switchActivity(activity, MyFriendsActivity.class, bundle);
					break;
				}
				new ToastHelper(activity, "连接超时！");
				break;
			}
			new ToastHelper(activity, "连接超时！");
			break;
		}
		default:
			break;
		}
	}
}
