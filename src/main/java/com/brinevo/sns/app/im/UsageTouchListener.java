/*
 * Drives the template button in the more panel. Press and cancel swap the icon. Release closes the
 * panel and shows the template dialog, built from the application's cached templates when they
 * exist, or otherwise after a MsgTemplateRequest runs on a new thread with activity.chatHandler.
 */
package com.brinevo.sns.app.im;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.MsgTemplateRequest;

final class UsageTouchListener implements View.OnTouchListener {
	private ChatActivity activity;

	UsageTouchListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		ImageView localImageView = (ImageView) ((LinearLayout) paramView).getChildAt(0);
		switch (paramMotionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			localImageView.setBackgroundResource(R.drawable.ic_common_usage_sel);
			break;
		case MotionEvent.ACTION_UP:
			localImageView.setBackgroundResource(R.drawable.ic_common_usage_normal);
			// 8 is the value of View.GONE.
			activity.morePanel.setVisibility(8);
			// 模板尚未缓存时先向服务器请求
			if (((MaxApplication) activity.getApplication()).getMsgTemplates() == null) {
				// ChatMessageHandler case 5888 closes activity.progressDialog when a template
				// result comes in.
				activity.progressDialog = DialogFactory.createMessageDialog(activity, true, "正在获取数据...");
				MsgTemplateRequest request = new MsgTemplateRequest(activity.chatHandler);
				new Thread(request).start();
				// The early break keeps the dialog from being built from null templates.
				break;
			}
			activity.templateDialog = ChatActivity.createTemplateDialog(activity, ((MaxApplication) activity.getApplication()).getMsgTemplates());
			activity.templateDialog.show();
			break;
		case MotionEvent.ACTION_CANCEL:
			localImageView.setBackgroundResource(R.drawable.ic_common_usage_normal);
			break;
		}
		return true;
	}
}
