/*
 * Opens the message database file at version 5. On first creation it defines the recent-contact
 * table, unique per f_jid, and the system notice table; MessageStore creates the per-conversation
 * message tables later. The public no-argument constructor uses the application instance and the
 * fixed file name. The char and byte marker parameters only select constructor overloads and are
 * otherwise unused.
 */
package com.brinevo.sns.app.im.message;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import alvoVan.max.project.im.MaxApplication;

public final class MessageDbHelper extends SQLiteOpenHelper
{
	public MessageDbHelper()
	{
		super(MaxApplication.getInstance(), "MessageCenter.db", null, 5);
	}

	private MessageDbHelper(Context context, String name)
	{
		this(context, name, (byte) 0);
	}

	private MessageDbHelper(Context context, String name, byte marker)
	{
		super(context, name, null, 5);
	}

	public MessageDbHelper(Context context, String name, char marker)
	{
		this(context, name);
	}

	public final void onCreate(SQLiteDatabase database)
	{
		database.execSQL("create table recent_contact_table(r_id Integer primary key autoincrement,f_jid varchar(50),r_m_time varchar(50),r_m_unread_num varchar(5),r_m_friend_icon varchar(500),r_m_friend_nickname varchar(50),constraint uk_u_name unique(f_jid))");

		database.execSQL("create table msg_sys_notice(_id Integer primary key autoincrement,time varchar(30),content varchar(1024),title varchar(1024),type varchar(30),link varchar(500))");
	}

	public final void onOpen(SQLiteDatabase database)
	{
		super.onOpen(database);
	}

	/**
	 * Empty, so opening a file from an older version changes no schema.
	 */
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
	{
	}
}
