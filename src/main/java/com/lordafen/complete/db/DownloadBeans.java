/*
 * Serializable download record with no database code of its own. Its factory reads a ContentValues
 * keyed a through o, the same names as DownloadTable's columns, so values built by
 * DownloadTable.onConvert2ContentValues load back field for field.
 */
package com.lordafen.complete.db;

import android.content.ContentValues;

import java.io.Serializable;

public class DownloadBeans implements Serializable {

	private static final long serialVersionUID = 10000L;

	public String softId;

	public String taskId;

	public String path;

	public String name;

	public String downUrl;

	public String pkgName;

	public int downSize = 0;

	public int totalSize;

	public String isSilent;

	public int notifyId;

	public String type;

	public String source;

	public String silentInstall;

	public String iconPath;

	public int rate = 0;

	public String pluginName;

	public DownloadBeans() {
		super();
	}

	/**
	 * No key i is read, matching DownloadTable. Keys g, h and k are unboxed into int fields, so if
	 * one is missing or not numeric, getAsInteger returns null and the unboxing throws
	 * NullPointerException. pluginName and rate are not read.
	 */
	public static DownloadBeans contentValues2DownloadBean(ContentValues contentValues) {
		DownloadBeans downloadBean = new DownloadBeans();

		downloadBean.softId = contentValues.getAsString("a");
		downloadBean.taskId = contentValues.getAsString("b");
		downloadBean.path = contentValues.getAsString("c");
		downloadBean.name = contentValues.getAsString("d");
		downloadBean.downUrl = contentValues.getAsString("e");
		downloadBean.pkgName = contentValues.getAsString("f");
		downloadBean.downSize = contentValues.getAsInteger("g");
		downloadBean.totalSize = contentValues.getAsInteger("h");
		downloadBean.isSilent = contentValues.getAsString("j");
		downloadBean.notifyId = contentValues.getAsInteger("k");
		downloadBean.type = contentValues.getAsString("l");
		downloadBean.source = contentValues.getAsString("m");
		downloadBean.silentInstall = contentValues.getAsString("n");
		downloadBean.iconPath = contentValues.getAsString("o");
		return downloadBean;
	}

}
