/*
 * Holds one t_download_info row. DownloadTask changes its state and downDir and then saves it
 * through DownloadInfoDAO. id, createtime, name and icon have setters only, so this class cannot
 * report them back. The other fields can be both set and read.
 */
package com.meltezo.game.controller.download;

/**
 * One row of t_download_info: a game's download and report state.
 */
public class DownloadInfoBean {

	private int id;
	private String packageName;
	private String appCd;
	/**
	 * DownloadTask sets 1 while loading, 2 when the file is whole and 3 on failure.
	 */
	private int state;
	private String url;
	/**
	 * Milliseconds are suggested by the long type, but this class only stores the value.
	 */
	private long createtime;
	/**
	 * DownloadTask stores the absolute path of the apk file here, not the folder.
	 */
	private String downDir;
	private String name;
	private String icon;
	/**
	 * A String, not a boolean; any text is kept as given.
	 */
	private String isDouble;
	/**
	 * DownloadTask sets it to 0 through the DAO once a download finishes.
	 */
	private int reportstate;

	public void setId(int id) {
		this.id = id;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppCd() {
		return appCd;
	}

	public void setAppCd(String appCd) {
		this.appCd = appCd;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public String getDownDir() {
		return downDir;
	}

	public void setDownDir(String downDir) {
		this.downDir = downDir;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIsDouble() {
		return isDouble;
	}

	public void setIsDouble(String isDouble) {
		this.isDouble = isDouble;
	}

	public int getReportstate() {
		return reportstate;
	}

	public void setReportstate(int reportstate) {
		this.reportstate = reportstate;
	}
}
