/*
 * Stores chat data in the message database. Each conversation has its own table, named from the
 * partner's cid, holding typed message bodies with their time. recent_contact_table keeps one row
 * per partner with the last time, unread count, icon and nickname, and msg_sys_notice holds system
 * notices. Saving a message creates its table on demand; touchRecentContact records a new time per
 * partner, and deleteMessage moves that time back. Most methods catch and print their failures,
 * and those that return a value then give -1, null or false.
 */
package com.brinevo.sns.app.im.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brinevo.sns.app.common.ChatUtils;
import com.brinevo.sns.app.im.ChatMessage;
import com.brinevo.sns.app.im.ChatMessageUtils;

import alvoVan.max.db.config.AppConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageStore
{
	/**
	 * Uses the same file name as MessageDbHelper's no-argument constructor, but with the given
	 * context.
	 */
	public MessageStore(Context context)
	{
		this.helper = new MessageDbHelper(context, "MessageCenter.db", '\0');
	}

	/**
	 * Builds a double-quoted SQL identifier and doubles any embedded quotes. Cid abc gives
	 * "message_abc", and a null cid gives "message_null".
	 */
	private static String messageTable(String cid)
	{
		return "\"message_" + String.valueOf(cid).replace("\"", "\"\"") + "\"";
	}

	/**
	 * Returns the message in jid's table whose m_time equals time. With several matches the last
	 * row read wins, and no match gives null. It reassigns and closes the shared database field,
	 * so a caller still reading from it must take an extra reference first.
	 */
	private ChatMessage findMessage(String jid, String time)
	{
		String key = messageTable(ChatUtils.getCid(jid));
		ChatMessage msg = null;
		try {
			this.database = this.helper.getReadableDatabase();
			String sql = "select * from " + key + " where m_time = ?";
			Cursor cursor =this.database.rawQuery(sql, new String[] { time });
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("m_id"));
				String body = cursor.getString(cursor.getColumnIndex("m_body"));
				int msgType= cursor.getInt(cursor.getColumnIndex("m_type"));
				msg = ChatMessageUtils.parseMessage(id, jid, msgType, body, time);
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally {
			if (this.database != null)
				this.database.close();
		}
		return msg;
	}

	public final long saveMessage(String jid, int messageType, String body, String timestamp)
	{
		String key = messageTable(ChatUtils.getCid(jid));
		// The placeholder is replaced with the quoted table name, so each partner's table is
		// created on the first save.
		String ctSql = "create table if not exists ******** (m_id Integer primary key autoincrement,m_type varchar(50),m_body varchar(2048),m_time varchar(50))";
		long result = -1;
		ctSql =ctSql.replace("********", key);
		try {
			this.database = this.helper.getWritableDatabase();
			database.execSQL(ctSql);
			ContentValues values = new ContentValues();
			values.put("m_type", messageType);
			values.put("m_time", timestamp);
			values.put("m_body", body);
			// insert returns the new m_id, or -1 when the row is rejected; an exception also
			// leaves -1.
			result = database.insert(key, null, values);
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally {
			if (this.database != null)
				this.database.close();
		}
		return result;
	}

	/**
	 * Inserts into any named table and returns the row id, or -1 on failure.
	 */
	public final long insertValues(String table, ContentValues values)
	{
		long result = -1;
		try {
			result = this.helper.getWritableDatabase().insert(table, null, values);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	public final List getRecentContacts()
	{
		// Stays null when there are no rows or the query fails, so callers get null rather than an
		// empty list.
		ArrayList contacts = null;
		try {
			this.database = this.helper.getReadableDatabase();
			// Returns the newest 50 contacts by r_m_time, compared as text because the column is
			// varchar.
			String sql = "select * from recent_contact_table order by r_m_time desc limit 50";
			Cursor cursor =this.database.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				if (contacts == null) {
					contacts = new ArrayList();
				}
				String fjid = cursor.getString(cursor.getColumnIndex("f_jid"));
				String timestamp = cursor.getString(cursor.getColumnIndex("r_m_time"));
				String unreadNum = cursor.getString(cursor.getColumnIndex("r_m_unread_num"));
				String icon = cursor.getString(cursor.getColumnIndex("r_m_friend_icon"));
				String nickname = cursor.getString(cursor.getColumnIndex("r_m_friend_nickname"));

				// The nested lookup closes the shared database in its finally; an extra reference is
				// taken first so that close only releases it and the outer cursor keeps reading.
				this.database.acquireReference();
				ChatMessage lastMessage = findMessage(fjid, timestamp);
				RecentContact contact = new RecentContact();
				// The stored f_jid is returned with AppConfig.imDomain appended, while findMessage
				// above uses the stored value as it is.
				contact.setJid(fjid + AppConfig.imDomain);
				contact.setLastMessage(lastMessage);
				contact.setUnreadNum(unreadNum);
				contact.setIcon(icon);
				contact.setNickname(nickname);
				contacts.add(contact);
			}
			cursor.close();
		}catch (Exception ex) {
			ex.printStackTrace();
		}finally {
			if (this.database != null)
				this.database.close();
		}
		return contacts;
	}

	public final void deleteSystemNotice(int id)
	{
		SQLiteDatabase db = this.helper.getWritableDatabase();
		try {
			String sql = "delete from msg_sys_notice where _id = " + id;
			db.execSQL(sql);
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally {
			if (db != null)
				db.close();
		}
	}

	/**
	 * Removes the contact row whose f_jid matches exactly and leaves the message table in place.
	 */
	public final void deleteRecentContact(String jid)
	{
		SQLiteDatabase db = this.helper.getWritableDatabase();
		try {
			String sql = "delete from recent_contact_table where f_jid = ?";
			db.execSQL(sql, new Object[] { jid });
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally {
			if (db != null)
				db.close();
		}
	}

	public final void deleteMessage(String jid, long msgId)
	{
		String cid = ChatUtils.getCid(jid);
		String key = messageTable(cid);
		// Stays null if no message remains, or if the delete or the query throws, as for a table
		// never created. In both cases the contact row is dropped below.
		String timestamp = null;
		Cursor cursor = null;
		try {
			this.database = this.helper.getWritableDatabase();
			this.database.execSQL("delete from " + key + " where m_id = " + msgId);
			String sql = "select * from " + key + " order by m_time desc";
			cursor = this.database.rawQuery(sql, null);
			if (cursor.moveToFirst())
				timestamp = cursor.getString(cursor.getColumnIndex("m_time"));
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// Closed here, before the calls below open the database again themselves.
			if (this.database != null) {
				this.database.close();
			}
		}
		// keep the recent contact on the newest remaining message, or drop it when none is left
		try {
			if (timestamp != null) {
				touchRecentContact(cid, timestamp, true);
			} else {
				deleteRecentContact(cid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only changes an existing contact row; an unknown jid updates nothing.
	 */
	public final void updateRecentContact(String jid, String icon, String nickname)
	{
		SQLiteDatabase db = this.helper.getWritableDatabase();
		try {
			String sql = "update recent_contact_table set r_m_friend_icon = ?, " +
					"r_m_friend_nickname" + " = ?" +
					" where f_jid = ?";
			db.execSQL(sql, new Object[] { icon, nickname, jid });
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally {
			if (db != null)
				db.close();
		}
	}

	// when flg is true the unread count is left unchanged
	public final void touchRecentContact(String jid, String timestamp, boolean flg)
	{
		// Updates the partner's row when it exists. Otherwise it inserts the row with the time
		// and, unless flg is set, an unread count of 1.
		String[] cl = { "f_jid", "r_m_unread_num" };
		String[] selectArgs = { jid };
		Cursor cursor = null;
		try {
			this.database = this.helper.getWritableDatabase();
			cursor =this.database.query(false, "recent_contact_table", cl, "f_jid = ?", selectArgs, null, null, null, null);
			if ((cursor != null) && (cursor.getCount() != 0)) {
				cursor.moveToFirst();
				String str = cursor.getString(cursor.getColumnIndex("r_m_unread_num"));
				ContentValues values = new ContentValues();
				if (!flg) {
					if (str == null) {
						str = "0";
					}
					// Counting: null becomes "1", "5" becomes "6", "99" becomes "100", "100"
					// becomes "99+", and "99+" stays. A non-numeric value throws, so the row is
					// not updated.
					if (!"99+".equals(str)) {
						int i = Integer.parseInt(str);
						if (i < 100) {
							i++;
							str = String.valueOf(i);
						} else {
							str = "99+";
						}
					}
					values.put("r_m_unread_num", str);
				}
				values.put("r_m_time", timestamp);
				this.database.update("recent_contact_table", values, "f_jid = ?", selectArgs);
			} else {
				ContentValues values = new ContentValues();
				values.put("f_jid", jid);
				values.put("r_m_time", timestamp);
				if (!flg) {
					values.put("r_m_unread_num", "1");
				}
				this.database.insert("recent_contact_table", null, values);
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally {
			if (this.database != null)
				this.database.close();
		}
	}

	/**
	 * There is no catch here, so a failure reaches the caller.
	 */
	public final void clearSystemNotices()
	{
		this.database = this.helper.getWritableDatabase();
		this.database.execSQL("delete from msg_sys_notice");
		this.database.close();
	}

	/**
	 * Sets the count to the text 0, the string form that touchRecentContact parses.
	 */
	public final void clearUnread(String jid)
	{
		SQLiteDatabase db = this.helper.getWritableDatabase();
		try {
			String sql = "update recent_contact_table set r_m_unread_num = '0' where f_jid = ?";
			db.execSQL(sql, new Object[] { jid });
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally {
			if (db != null)
				db.close();
		}
	}

	/**
	 * The contact row is removed first, so it goes even when DROP TABLE fails for a conversation
	 * that has no table.
	 */
	public final void deleteConversation(String jid)
	{
		String cid = ChatUtils.getCid(jid);
		deleteRecentContact(cid);

		SQLiteDatabase db = this.helper.getWritableDatabase();
		String tableName = messageTable(cid);
		try {
			db.execSQL("DROP TABLE " + tableName);
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (db != null)
				db.close();
		}
	}

	public final List getMessages(String jid)
	{
		String tableName = messageTable(ChatUtils.getCid(jid));
		// Null when the table holds no rows or the query fails, for example before the first
		// saveMessage.
		ArrayList messageList = null;
		try {
			this.database = this.helper.getReadableDatabase();
			// Reads the newest 3000 by m_time, and the reverse below puts them oldest first: times
			// 3, 2, 1 as read become 1, 2, 3.
			String sql = "select * from " + tableName + " order by m_time desc limit 3000";
			Cursor cursor =this.database.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				if (messageList == null) {
					messageList = new ArrayList();
				}
				int id = cursor.getInt(cursor.getColumnIndex("m_id"));
				int msgType = cursor.getInt(cursor.getColumnIndex("m_type"));
				String body = cursor.getString(cursor.getColumnIndex("m_body"));
				String timestamp = cursor.getString(cursor.getColumnIndex("m_time"));
				ChatMessage chatMessage = ChatMessageUtils.parseMessage(id,jid,msgType,body, timestamp);
				messageList.add(chatMessage);
			}
			if (messageList != null) {
				Collections.reverse(messageList);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (this.database != null) {
				this.database.close();
			}
		}
		return messageList;
	}

	/**
	 * Runs raw SQL on the readable database and hands the open cursor to the caller, who closes
	 * it. Returns null when the query throws.
	 */
	public final Cursor runQuery(String sql)
	{
		Cursor cursor = null;
		try {
			cursor = this.helper.getReadableDatabase().rawQuery(sql, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * True when at least one notice of the given type exists; any exception gives false.
	 */
	public final boolean hasSystemNotice(String type) {
		boolean flg = false;
		try {
			this.database = this.helper.getReadableDatabase();
			String sql = "select * from msg_sys_notice where type = ?";
			Cursor cursor = this.database.rawQuery(sql, new String[] { type });
			if (cursor != null)
				flg = cursor.moveToNext();
			if (cursor != null) {
				cursor.close();
			}
		}
		catch (Exception e) {
		}
		return flg;
	}

	/**
	 * Source of every database handle in this class.
	 */
	private MessageDbHelper helper;
	/**
	 * Set from the helper by each method that uses it, before its first use.
	 */
	private SQLiteDatabase database;
}
