/*
 * Plain record of an app's id, name, package and numeric state, in the shape DBHelperRecord saves
 * and reloads.
 */
package com.lordafen.complete.bean;

public class SoftBean {

	public String softId;
	public String softName;
	public String softPackage;

	public int state = RECORD_STATE_DOWNLOADING; // 0 ,正在下载
	/**
	 * DBHelperRecord stores these numbers as they are, so renumbering them changes the meaning of
	 * rows already saved.
	 */
	public static final int RECORD_STATE_DOWNLOADING = 0;
	public static final int RECORD_STATE_DOWNLOADED = 1;
	public static final int RECORD_STATE_INSTALLED = 2;

	public SoftBean() {
		super();
	}

	/**
	 * The state argument is stored as the bean's state.
	 */
	public SoftBean(String softId, String softName, String softPackage, int state) {
		this.softId = softId;
		this.softName = softName;
		this.softPackage = softPackage;
		this.state = state;
	}
}
