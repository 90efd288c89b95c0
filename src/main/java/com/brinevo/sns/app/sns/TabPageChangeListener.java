/*
 * Keeps the two tabs of the recent contact pager in step with the selected page. It swaps their
 * backgrounds and text colors. Opening the notice page clears the unread dot, its saved flag and
 * the status bar notice.
 */
package com.brinevo.sns.app.sns;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.ChatUtils;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	private RecentContactActivity activity;

	TabPageChangeListener(RecentContactActivity activity) {
		this.activity = activity;

	}

	public final void onPageScrollStateChanged(int arg0) {
	}

	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	public final void onPageSelected(int position) {

		// Page 0 highlights the recent tab in black and greys the notice tab. Pages other than 0
		// or 1 change nothing.
		if (position == 0) {
			activity.recentTab
					.setBackgroundResource(R.drawable.recent_contact_tabbar_press);
			activity.notifyTab
					.setBackgroundResource(R.drawable.recent_contact_tabbar);
			activity.recentTab.setTextColor(Color.BLACK);
			activity.notifyTab.setTextColor(Color.parseColor("#929292"));
		} else if (position == 1) {
			activity.notifyTab
					.setBackgroundResource(R.drawable.recent_contact_tabbar_press);
			activity.recentTab
					.setBackgroundResource(R.drawable.recent_contact_tabbar);
			// This runs only while the dot is visible. has_unread is saved as false with a
			// synchronous commit, and the notification id passed is the String hashCode of
			// "qiaoyu_sys_notice".
			if (activity.unreadNoticeDot.isShown()) {
				activity.unreadNoticeDot.setVisibility(View.GONE);
				// 记录已读通知
				SharedPreferences.Editor editor = activity.getSharedPreferences(
						"unread_notice", 0).edit();
				editor.putBoolean("has_unread", false);
				editor.commit();
				// 取消通知栏消息
				ChatUtils.cancelNotification(activity
						.getApplicationContext(), "qiaoyu_sys_notice"
						.hashCode());
			}
			activity.notifyTab.setTextColor(Color.BLACK);
			activity.recentTab.setTextColor(Color.parseColor("#929292"));
		}
	}
}
