/*
 * Saves push notices into the msg_sys_notice table of a MessageStore and reads them back as
 * PushMessage objects, newest first. Time and type are stored as text. Time is the epoch
 * milliseconds of the notice date, and getNotices parses it back into a Date.
 */
package alvoVan.max.db.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.brinevo.sns.app.im.message.MessageStore;

import alvoVan.max.project.im.MaxApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class NoticeStore {
	private static MessageStore noticeDb = new MessageStore(MaxApplication.getContext());

	public static long insertNotice(
			alvoVan.max.project.im.model.PushMessage _notice) {
		ContentValues _values = new ContentValues();
		// Appending "" turns the millisecond value into its decimal string, e.g. 1700000000000
		// becomes "1700000000000".
		_values.put("time", _notice.getDate().getTime() + "");
		_values.put("type", _notice.getType() + "");
		_values.put("title", _notice.getTitle());
		_values.put("content", _notice.getContent());
		_values.put("link", _notice.getUrl());
		return noticeDb.insertValues("msg_sys_notice", _values);
	}

	public static List getNotices() {
		String _sql = "";
		_sql += "SELECT * FROM ";
		_sql += "msg_sys_notice";
		// Orders by time descending, with _id descending as the tiebreak for notices that share a
		// timestamp.
		_sql += " ORDER BY ";
		_sql += "time";
		_sql += " DESC, ";
		_sql += "_id";
		_sql += " DESC";
		Cursor _cur = noticeDb.runQuery(_sql);
		return noticeDB2Model(_cur);
	}

	private static List noticeDB2Model(Cursor _cur) {
		List _result = new ArrayList();
		// A null cursor yields an empty list instead of an exception.
		if (_cur != null) {
			while (_cur.moveToNext()) {
				alvoVan.max.project.im.model.PushMessage _notice = new alvoVan.max.project.im.model.PushMessage();
				_notice.setId(_cur.getInt(_cur.getColumnIndex("_id")));
				// Long.parseLong throws NumberFormatException if a time cell is null or not
				// numeric, which aborts the whole read.
				_notice.setDate(new Date(Long.parseLong(_cur.getString(_cur
						.getColumnIndex("time")))));
				_notice.setTitle(_cur.getString(_cur.getColumnIndex("title")));
				_notice.setContent(_cur.getString(_cur.getColumnIndex("content")));
				_notice.setType(_cur.getString(_cur.getColumnIndex("type")));
				_notice.setUrl(_cur.getString(_cur.getColumnIndex("link")));
				_result.add(_notice);
			}
		}
		return _result;
	}
}
