/*
 * Sets up an app-wall entry point. init stores the app credentials, a device identifier and a
 * channel code in the "mMessage" preferences, and keeps the context that later starts
 * AppWallActivity. setTriggerView makes a view open that activity when clicked. onResume hides
 * that view or shows it, depending on whether an "acc" value is stored. init must run before any
 * click, because launchActivity uses the saved context.
 */
package com.lordafen.complete;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import org.apache.http.util.EncodingUtils;

public class AppWallSDK {

	public static boolean isGoldWall = false;

	public static int command;

	protected void LableMethod() {
	}

	public String labelString;

	private static boolean showing = false;

	private static Context mContext;

	private static View view;

	private static Dialog dialog;

	public static void init(final Context context, final String appid,
			final String appkey) {
		mContext = context;
		SharedPreferences preMessage = context.getSharedPreferences(
				"mMessage", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preMessage.edit();

		// If both values are null, this selects command 2 with the flag cleared. If both are set,
		// it selects command 1 and saves them. If only one is set, it just logs, and the static
		// fields keep their earlier values.
		if (appid == null && appkey == null) {
			isGoldWall = false;
			command = 2;
		} else if (appid != null && appkey != null) {
			isGoldWall = true;
			command = 1;
			editor.putString("sid", appid);
			editor.putString("aky", appkey);

		} else {
			Log.e(context.getPackageName(),
					"appid或者appkey没定义好");
		}
		// The device identifier is fetched only on the first init; later calls reuse the stored
		// value.
		String imei = preMessage.getString("imi", null);
		if (imei == null) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
			if (imei == null || imei.equals("")) {
				// No device id available: fall back to a random identifier
				imei = UUID.randomUUID().toString().replace("-", "");
			}
			editor.putString("imi", imei);
		}
		String channel = preMessage.getString("cid", null);
		if (channel == null) {
			// A null result is stored as well, so the next init finds null again and rereads the
			// file.
			channel = AppWallSDK.getAgentCodeFromFile(context);
			editor.putString("cid", channel);
		}
		editor.commit();
	}

	public static String getAgentCodeFromFile(Context context) {
		InputStream inputStream;
		try {
			inputStream = context.getAssets().open("config_code.dat");
			int length = inputStream.available();// 获取文件的字节数
			// available() is taken as the whole file length, and a single read fills the buffer.
			byte[] buffer = new byte[length];// 创建byte数组
			inputStream.read(buffer);// 读取文件数据

			String[] temp = EncodingUtils.getString(buffer, "UTF-8").split("#");
			for (int i = 0; i < temp.length; i++) {
				if (temp[i].contains("v_adcode")) {
					// The offset skips the nine characters of "v_adcode:" plus one more, so
					// "v_adcode: 123" yields "123".
					return temp[i].substring(temp[i].indexOf("v_adcode:") + 9 + 1);
				}
			}
		} catch (IOException e) {
			Log.i("hao", "----->" + e.toString());
			e.printStackTrace();
		}
		// Reached when no segment holds the key or the file cannot be read.
		return null;
	}

	public static void onResume(final Context context) {
		if (isGoldWall) {
			if (view != null) {
				SharedPreferences preMessage = context.getSharedPreferences(
						"mMessage", Context.MODE_PRIVATE);

				String data = preMessage.getString("acc", "");
				// A missing or empty "acc" value hides the trigger view.
				if (data.equals("")) {
					view.setVisibility(View.GONE);
				} else {
					view.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public static void setTriggerView(Activity activity, View v) {
		view = v;
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isGoldWall) {
						launchActivity();
					} else {
						launchActivity();
					}
				}
			});
		}
	}

	public static void launchActivity() {
		Intent intent = new Intent(mContext, AppWallActivity.class);
		// NEW_TASK allows the start when mContext is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
