package com.brinevo.sns.app.sdk.data;

/**
 * One row of the finished-download table t4, as AppWallReceiver reads it.
 */
public class DownloadRecord {

	/**
	 * Fields are public and unchecked; a new record has null strings and zero numbers.
	 */
	public String packageName;

	public String name;

	public String sourceId;

	public long time;

	public int state;

	public int notificationId;
}
