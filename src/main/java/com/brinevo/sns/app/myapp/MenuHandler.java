/*
 * Handles main-thread messages for AppMainActivity. Message 1 opens a store listing, 3 opens
 * wireless settings, 0x1020 adds server menu entries and redraws the menu, and 4129 opens the
 * channel page or reports its error. Any other code, including 2 and 4, falls to default and does
 * nothing here.
 */
package com.brinevo.sns.app.myapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.widget.Toast;

import com.brinevo.sns.app.common.IntentKeys;
import com.brinevo.sns.app.tools.AccountSession;

import java.io.Serializable;

import alvoVan.max.task.ChannelMenuTask;
import alvoVan.max.task.ChannelPageTask;

/**
 * 应用中心的消息: 1 安装掌上宝V6, 3 网络设置 (2/4 只关闭对话框), 0x1020 服务器菜单, 4129 频道页
 */
final class MenuHandler extends Handler {
	private final AppMainActivity activity;

	MenuHandler(AppMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The try block keeps the app running when no installed app handles the market scheme,
			// in which case startActivity throws.
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dft.hb.app")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			break;
		case 0x1020: {
			ChannelMenuTask task = (ChannelMenuTask) msg.obj;
			// A failed or empty menu result leaves the current menu as it was.
			if (task.isSuccess() && task.getMenuItems() != null && task.getMenuItems().size() > 0) {
				activity.loadedMenu = task.getMenuItems();
				AppMainActivity.addMenuItems(activity, task.getMenuItems());
				activity.showMenu(activity.menuItems);
			}
			break;
		}
		case 4129: {
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			ChannelPageTask task = (ChannelPageTask) msg.obj;
			// A result needs at least two entries. With one entry or none it takes the error
			// branch and shows the message for the task's result code.
			if (task.isSuccess() && task.getEntries() != null && task.getEntries().size() > 1) {
				Bundle bundle = new Bundle();
				bundle.putString(IntentKeys.TITLE, activity.currentTitle);
				bundle.putString(IntentKeys.CHANNEL_ID, activity.currentPageKey);
				bundle.putSerializable(IntentKeys.ENTRY_LIST, (Serializable) task.getEntries());
				AccountSession.switchActivity(activity, InformationListActivity.class, bundle);
			} else {
				Toast.makeText(activity, task.getErrorMessage(task.getResultCode()), Toast.LENGTH_SHORT).show();
			}
			break;
		}
		default:
			break;
		}
	}
}
