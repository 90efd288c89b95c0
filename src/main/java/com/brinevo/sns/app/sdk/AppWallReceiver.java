/*
 * Handles the system package-installed broadcast. First it makes sure the "mMessage" preferences
 * hold a device id; then, only while the "dof" flag is set, it looks up the newest t4 record for
 * the installed package. If that record is at most an hour old, it posts a statistic request,
 * passes the package to AppWallService in gold wall mode, clears the download notification and
 * deletes the package's rows, removing "dof" once t4 is empty.
 */
package com.brinevo.sns.app.sdk;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.telephony.TelephonyManager;

import com.lordafen.complete.AppWallSDK;
import com.lordafen.complete.AppWallService;
import com.lordafen.complete.db.DBHelper;
import com.brinevo.sns.app.sdk.data.DownloadRecord;
import com.lordafen.complete.utils.NetworkDataAsync;
import com.lordafen.complete.utils.Tools;

import java.util.UUID;

public class AppWallReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED"))
		{
			String dataString = intent.getDataString();
			// The data string has the form "package:com.x.y"; dropping the 8 characters of
			// "package:" leaves "com.x.y".
			final String pkg = dataString.substring(8);
			SharedPreferences settings = context.getSharedPreferences("mMessage", 0);
			// When the device id is null or empty, a random UUID with hyphens removed (32 hex
			// characters) is used instead; the value is written once and reused afterwards.
			if (settings.getString("imi", null) == null)
			{
				TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				String imei = tManager.getDeviceId();
				if (imei == null || imei.equals(""))
				{
					imei = UUID.randomUUID().toString();
					imei = imei.replace("-", "");
				}
				settings.edit().putString("imi", imei).commit();
			}

			// While dof is false or unset, this whole branch is skipped.
			boolean doForDownloaded = settings.getBoolean("dof", false);
			if (doForDownloaded)
			{
				DBHelper dlManager = new DBHelper(context, "t4", 3, "create table if not exists t4 (id INTEGER PRIMARY KEY AUTOINCREMENT,a TEXT,b TEXT,c TEXT,e LONG,f INTEGER,g INTEGER)");
				dlManager.openReadable();
				// Newest record first, so moveToFirst picks the latest download of this package.
				Cursor cursor = dlManager.query("select * from t4 where a='" + pkg + "' order by e desc");
				if (cursor != null && cursor.moveToFirst())
				{
					DownloadRecord downloadRecord = null;
					if (cursor != null)
					{
						downloadRecord = new DownloadRecord();
						downloadRecord.packageName = cursor.getString(cursor.getColumnIndex("a"));
						downloadRecord.name = cursor.getString(cursor.getColumnIndex("b"));
						downloadRecord.sourceId = cursor.getString(cursor.getColumnIndex("c"));
						downloadRecord.time = cursor.getLong(cursor.getColumnIndex("e"));
						downloadRecord.state = cursor.getInt(cursor.getColumnIndex("f"));
						downloadRecord.notificationId = cursor.getInt(cursor.getColumnIndex("g"));
					}
					long now = System.currentTimeMillis();
					// Only installs within 3,600,000 ms (one hour) of the recorded time are
					// reported; older records stay in the table.
					if (now - downloadRecord.time <= 60 * 60 * 1000)
					{
						String channel = settings.getString("cid", "");
						String url = new StringBuilder(String.valueOf(Tools.getRealUrl())).append("?fg=4&sid=").append(downloadRecord.sourceId).append("&channelid=").append(channel).append("&command=3&imei=").append(settings.getString("imi", "")).append("&versionCode=100").toString();
						NetworkDataAsync loader = new NetworkDataAsync(context, null, null);
						loader.execute(url, "data", "statistic_data", "post");
						if (AppWallSDK.isGoldWall)
						{
							// 积分墙时交给服务处理已安装的应用
							Intent serviceIntent = new Intent(context, AppWallService.class);
							serviceIntent.putExtra("pkg", pkg);
							serviceIntent.putExtra("sid", downloadRecord.sourceId);
							serviceIntent.putExtra("typ", "sca");
							context.startService(serviceIntent);
						}
						NotificationManager manager = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
						manager.cancel(downloadRecord.notificationId);
						dlManager.openWritable();
						// Deletes every row for this package, not just the newest one.
						dlManager.delete("a='" + pkg + "'");
						dlManager.close();
						dlManager.openReadable();
						cursor.close();
						// Queries the whole table again; an empty result means no download is
						// pending, so the dof flag is removed.
						cursor = dlManager.query("select * from t4");
						if (cursor != null && cursor.getCount() > 0)
						{
							;
						}
						else
						{
							settings.edit().remove("dof").commit();
							cursor.close();
						}
					}
				}
				// Closes whichever cursor is current, either the first query's or the re-query's.
				if (cursor != null)
				{
					cursor.close();
				}
				dlManager.close();
			}
		}
	}
}
