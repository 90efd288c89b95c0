/*
 * Public-field holder that its factory fills from a ContentValues.
 */
package com.lordafen.complete.bean;

import android.content.ContentValues;

public class StatBean {

	public String fg = null;

	public String si = null;

	public String ti = null;

	public Integer pt = 0;

	public String flagId = null;

	public String softId = null;

	public String taskId = null;

	public StatBean() {
		super();
	}

	/**
	 * Keys fg, si and ti go to flagId, softId and taskId, while the fields fg, si, ti and pt keep
	 * their defaults; a key that is absent gives null.
	 */
	public static StatBean contentValues2StatBean(ContentValues contentValues) {
		StatBean statBean = new StatBean();

		statBean.flagId = contentValues.getAsString("fg");
		statBean.softId = contentValues.getAsString("si");
		statBean.taskId = contentValues.getAsString("ti");
		return statBean;
	}
}
