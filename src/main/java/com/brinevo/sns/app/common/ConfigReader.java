/*
 * Reads the UTF-8 asset config_code.dat, splits it on '#', and pulls out values written as
 * "v_agentcode:VALUE" or "v_adcode:VALUE". Both methods read the whole file and take the text
 * after the key's prefix in each segment that mentions the key, so the last matching segment wins.
 * If the asset can't be opened or read, the IOException is printed and the default "00000000" is
 * returned.
 */
package com.brinevo.sns.app.common;

import android.content.Context;

import com.brinevo.sns.app.AppLog;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

/**
 * 配置文件读者.
 */
public final class ConfigReader {

	/**
	 * 根据内容读取配置文件
	 * 
	 * @param context
	 *            <code>Context</code>
	 * @return 配置内容
	 */
	public static String readAgentCode(Context context) {
		String v_agentcode = "00000000";
		try {
			InputStream inputStream = context.getAssets().open(
					"config_code.dat");
			// The buffer is sized by available() and filled by a single read call.
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			String content = EncodingUtils.getString(buffer, "UTF-8");
			String[] str = content.split("#");
			for (int i = 0; i < str.length; i++) {
				if (str[i].contains("v_agentcode")) {
					// 12 is the length of "v_agentcode:"; the value runs to the end of the
					// segment, trailing whitespace included. A segment with the key but no colon
					// gives indexOf -1, so the substring starts at 11.
					v_agentcode = str[i].substring(str[i]
							.indexOf("v_agentcode:") + 12);
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		AppLog.info("Config_Code", "===============================>"
				+ v_agentcode);
		return v_agentcode;
	}

	/**
	 * 根据内容读取配置文件
	 * 
	 * @param context
	 *            <code>Context</code>
	 * @return 配置内容
	 */
	public static String readAdCode(Context context) {
		String v_adcode = "00000000";
		try {
			InputStream inputStream = context.getAssets().open(
					"config_code.dat");
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			String content = EncodingUtils.getString(buffer, "UTF-8");
			String[] str = content.split("#");
			for (int i = 0; i < str.length; i++) {
				if (str[i].contains("v_adcode")) {
					// 9 is the length of "v_adcode:".
					v_adcode = str[i].substring(str[i].indexOf("v_adcode:") + 9);
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		AppLog.info("Config_Code", "===============================>"
				+ v_adcode);
		return v_adcode;
	}
}
