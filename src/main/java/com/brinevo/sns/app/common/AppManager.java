/*
 * Routes back and exit requests as messages to handlers held in static fields.
 */
package com.brinevo.sns.app.common;

import android.os.Handler;

/**
 * 多级页面的返回与退出: 注册的 Handler 收到 GO_BACK 时返回上一级, exitListener 收到 EXIT 时退出
 */
public final class AppManager {

	public static final int GO_BACK = 0x2001;

	public static final int EXIT = 0x2002;

	public static Handler backHandler;

	public static Handler exitListener;

	public static void registerHandler(Handler handler) {
		// Replaces any earlier handler; only the latest one receives GO_BACK.
		backHandler = handler;
	}

	public static void goBack() {
		// Does nothing until a handler is registered, or after release.
		if (backHandler != null) {
			backHandler.sendEmptyMessage(GO_BACK);
		}
	}

	/**
	 * 回到第一级时丢弃尚未处理的返回
	 */
	public static void reset() {
		if (backHandler != null) {
			// Drops GO_BACK messages that are queued on the handler but not yet handled.
			backHandler.removeMessages(GO_BACK);
		}
	}

	public static void release() {
		backHandler = null;
	}

	public static void exitApp() {
		// exitListener is set directly on the field; nothing here assigns it.
		if (exitListener != null) {
			exitListener.sendEmptyMessage(EXIT);
		}
	}
}
