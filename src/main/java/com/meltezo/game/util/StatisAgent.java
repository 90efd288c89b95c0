/*
 * Records statistics events by starting a StatisticsTask with two code strings and a value, which
 * is the device id or a game code. The methods are synchronized on the class, and game events are
 * skipped when the code is empty.
 */
package com.meltezo.game.util;

import android.content.Context;

import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.controller.net.background.StatisticsTask;

/**
 * 埋点数据
 */
public class StatisAgent {

	/**
	 * 访问wall0访问墙/1游戏编号code*
	 */
	public static synchronized void visitWall(Context context) {
		String mImsi = SoxanConfig.getIMEI();
		new StatisticsTask(context).execute("0", "0", mImsi);
	}

	/**
	 * 访问游戏 cd:游戏编号
	 */
	public static synchronized void visitGame(Context context, String cd) {
		if (!StringUtil.isEmpty(cd))
			new StatisticsTask(context).execute("0", "1", cd);
	}

	/**
	 * 点击游戏 cd:游戏编号
	 */
	public static synchronized void onClickGame(Context context, String cd) {
		if (!StringUtil.isEmpty(cd))
			new StatisticsTask(context).execute("1", "1", cd);
	}
}
