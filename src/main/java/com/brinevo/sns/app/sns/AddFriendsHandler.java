/*
 * Main-thread handler for AddFriendsActivity that consumes message code 8480, whose obj is a
 * finished VcardListRequest. On success it hides the progress dialog and the footer, passes a
 * non-empty page of vcards to AddFriendsActivity.showFriends and sets loading only when the page
 * holds exactly 10 entries. On failure it steps pageIndex back and shows an error dialog. It reads
 * and writes activity fields (progressDialog, footerView, loading, pageIndex) that the activity's
 * paging code also uses.
 */
package com.brinevo.sns.app.sns;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request.VcardListRequest;

import java.util.List;

/**
 * 自定义Handler处理类
 */
final class AddFriendsHandler extends Handler {

	// 引用AddFriendsActivity的对象
	private AddFriendsActivity activity;

	// 有参的构造函数
	AddFriendsHandler(AddFriendsActivity instance) {

		// 传递调用该类对象的类对象AddFriendsActivity到该类中
		this.activity = instance;
	}

	/**
	 * 用于接收消息
	 */
	public final void handleMessage(Message msg) {

		// 判断消息类型
		switch (msg.what) {
		
		case 8480: // 交友信息请求返回

			// 服务响应消息
			VcardListRequest request = (VcardListRequest) msg.obj;
			// isSuccess chooses between rendering the page and stepping back; a successful reply
			// with a null or empty vcard list leaves loading unchanged.
			if (request.isSuccess()) {

				// 取消等待对话框
				CustomDialog dialog = this.activity.progressDialog;
				if (dialog != null) {
					try {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				
				// 判断是否显示刷新进度条
				if (this.activity.footerView.isShowing()) {
					this.activity.footerView.setVisibility(View.GONE);
				}

				// 判断是否存在最新交友信息
				if (request.getVcards() != null && request.getVcards().size() != 0) {

					// 获取交友信息分页集合
					List vardList = request.getVcards();

					// A full page of 10 sets loading, so one more page may be fetched; a page of 7
					// clears it and marks the last page.
					if (vardList != null) {// 原始分页集合不为空

						// 显示交友信息
						AddFriendsActivity.showFriends(this.activity, vardList);

						// 判断是否加载下一页
						if (vardList.size() == 10) { // 加载下一页

							// 设置是否加载更多
							this.activity.loading = true;
						} else {

							// 设置是否加载更多
							this.activity.loading = false;
						}
					}

				}

			} else {
				// A next page that failed is asked for again on the next scroll.
				if (this.activity.pageIndex > 1) {
					// pageIndex never drops below 1, so page 1 stays the first page; a failed page
					// 3 leaves pageIndex at 2.
					this.activity.pageIndex--;
				}
				// 创建提示框显示系统错误提示，提供用户点“确定”
				DialogFactory.createButtonDialog(this.activity.context, null, this.activity.context.getString(R.string.dialog_title),
						request.getResultDescription(), this.activity.context.getString(R.string.dialog_ok), null,
						0, -1, null);
			}

			break;

		}
		
		// 取消等待对话框
		CustomDialog dialog = this.activity.progressDialog;
		// Runs after every message, including codes other than 8480, so the wait dialog is closed
		// whatever arrives; a BadTokenException from a window that is gone is only logged.
		if (dialog != null) {
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (WindowManager.BadTokenException e) {
				e.printStackTrace();
			}
		}
	}

}
