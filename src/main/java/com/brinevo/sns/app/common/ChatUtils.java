/*
 * Static helpers for the chat screens. They post and cancel status bar notifications that open the
 * recent contacts or chat screen, pick a contact's display name from the roster, derive a
 * conversation id from a jid, repeat a toast and set the preferred APN. Notifications use the hash
 * of a tag or jid both as the notification id and as the PendingIntent request code, so a later
 * notice for the same jid replaces the earlier one.
 */
package com.brinevo.sns.app.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import alvoVan.max.project.im.model.PushMessage;
import alvoVan.max.project.im.service.Contact;
import alvoVan.max.project.im.service.aidl.ContactList;
import alvoVan.max.services.http.NetworkUtil;

import com.brinevo.sns.app.AppLog;
import com.brinevo.sns.app.im.ChatActivity;
import com.brinevo.sns.app.im.FriendInfo;
import com.brinevo.sns.app.sns.RecentContactActivity;

/**
 * 聊天与通知相关的公共方法
 */
public final class ChatUtils {

	private static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

	private static final Uri APN_TABLE_URI = Uri.parse("content://telephony/carriers");

	/**
	 * 取版本号的第3至第5位作为三位数字, 如 "606010000" 得 601; 无法解析时为 0
	 */
	public static int parseThreeDigitCode(String version) {
		// Null and strings shorter than five characters return 0 before substring could throw.
		if (version == null || version.length() < 5) {
			return 0;
		}
		try {
			return Integer.parseInt(version.substring(2, 5));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 把首选接入点设为名为 apn 的接入点
	 */
	public static void setPreferredApn(ContentResolver resolver, String apn) {
		Cursor cursor = null;
		try {
			// Looks up carriers whose apn column equals the given name. Only the first row's _id
			// is written as apn_id, and no match leaves the preference unchanged.
			cursor = resolver.query(APN_TABLE_URI, new String[] { "_id" }, "apn=?", new String[] { apn }, null);
			if (cursor != null && cursor.moveToFirst()) {
				ContentValues values = new ContentValues();
				values.put("apn_id", cursor.getString(0));
				resolver.update(PREFERRED_APN_URI, values, null, null);
			}
		} catch (SecurityException e) {
			AppLog.error("setPreferredApn: " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 通知栏显示系统通知, 点击进入最近联系人页面
	 */
	public static void showRecentContactNotification(Context context, String tag, String body,
			PushMessage notice, String title) {
		Intent intent = new Intent(context, RecentContactActivity.class);
		intent.putExtra("is_from_notification", true);
		intent.putExtra("pushpacket_item", notice);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// tag.hashCode() is the notification id, so cancelNotification must be given the same hash
		// to remove it.
		notify(context, tag.hashCode(), title, body, intent);
	}

	/**
	 * 通知栏显示聊天消息, 点击进入与该好友的聊天页面
	 */
	public static void showChatNotification(Context context, String jid, String text, Uri uri,
			String name, String alias) {
		// The alias wins over the name, both for the title and for the nickname handed to
		// ChatActivity.
		String title = alias != null ? alias : name;
		Intent intent = new Intent(context, ChatActivity.class);
		intent.setData(uri);
		FriendInfo friend = new FriendInfo();
		friend.setNickname(title);
		friend.setUserId(jid);
		friend.setDefaultIcon();
		intent.putExtra("ChatIntentObjcet", friend);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Keyed by jid.hashCode(), so each friend has at most one chat notification and a new
		// message replaces it.
		notify(context, jid.hashCode(), title, text, intent);
	}

	private static void notify(Context context, int id, String title, String text, Intent intent) {
		// The id doubles as the request code. With FLAG_UPDATE_CURRENT, a pending intent for the
		// same id takes the new extras instead of keeping the old ones.
		PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification(android.R.drawable.stat_notify_chat, text,
				System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_VIBRATE;
		notification.setLatestEventInfo(context, title, text, contentIntent);
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(id, notification);
	}

	public static void cancelNotification(Context context, int id) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(id);
	}

	public static void cancelAllNotifications(Context context) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
	}

	/**
	 * 显示约 ms 毫秒的提示 (每 2 秒重复一次)
	 */
	public static void showToast(Context context, String text, int ms) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		Timer timer = new Timer();
		// ms / 2000 is integer division, so 5000 ms gives 2 and anything under 2000 gives 0. The
		// task gets that count and the timer, which runs it at once and then every 2000 ms.
		timer.schedule(new ToastRepeatTask(toast, ms / 2000, timer), 0, 2000);
	}

	/**
	 * 去掉 jid 中 '@' 及其后的部分
	 */
	public static String stripAtSuffix(String jid) {
		if (jid == null) {
			return null;
		}
		int at = jid.indexOf('@');
		// For example, "1234@host" gives "1234"; a jid without '@' is returned whole.
		return at < 0 ? jid : jid.substring(0, at);
	}

	/**
	 * 会话编号 (聊天记录表的键): jid 去掉域名部分
	 */
	public static String getCid(String jid) {
		return stripAtSuffix(jid);
	}

	/**
	 * 消息时间, 格式 yyyy年MM月dd日 HH:mm:ss
	 */
	public static String currentTimeString() {
		return new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5 HH:mm:ss").format(new Date());
	}

	/**
	 * 好友列表中的名字, 没有时为 jid 的账号部分
	 */
	public static String resolveContactName(ContactList contacts, String jid) {
		String name = lookupContactAlias(contacts, jid);
		return name != null ? name : stripAtSuffix(jid);
	}

	/**
	 * 好友列表中的名字, 没有时为 null
	 */
	public static String lookupContactAlias(ContactList contacts, String jid) {
		if (contacts == null || jid == null) {
			return null;
		}
		try {
			Contact contact = contacts.getContact(jid);
			// An empty name counts as no name.
			if (contact != null && contact.getName() != null && !"".equals(contact.getName())) {
				return contact.getName();
			}
		} catch (Exception e) {
			AppLog.error("lookupContactAlias: " + e.getMessage());
		}
		return null;
	}

	/**
	 * 当前网络类型: 1 为 WIFI, 0 为其他
	 */
	public static int initHttp() {
		return NetworkUtil.isWifi() ? 1 : 0;
	}
}
