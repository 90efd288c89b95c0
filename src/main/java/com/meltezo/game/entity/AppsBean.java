/*
 * Carries one app record as plain fields, each read and written through its own getter and setter
 * with no checks or conversion. A value reads back exactly as it was last set; an int or long that
 * was never set reads 0, and a String reads null.
 */
package com.meltezo.game.entity;

/**
 * One app of t_apps, as AppsDAO stores it.
 */
public class AppsBean {

	/**
	 * A plain int with no range check, so 0 can mean either an unset bean or a real id of 0.
	 */
	private int id;
	private int type;
	private String name;
	private String packageName;
	private int downnums;
	/**
	 * The version is held as text and never parsed, so any ordering of versions is left to the
	 * caller.
	 */
	private String ver;
	/**
	 * Size is held as the text given, not as a byte count, so it must be parsed before any sum or
	 * numeric comparison.
	 */
	private String size;
	private int give;
	private String url;
	private String icon;
	private String desc;
	private int order;
	/**
	 * Held as a long, unlike the text fields, so it can take a full 64-bit value; it stays 0 until
	 * set.
	 */
	private long updatetime;
	private String images;
	private String cd;
	private String giveDesc;
	/**
	 * An int rather than a boolean, so the bean stores any number given and does not limit it to
	 * two states.
	 */
	private int isDown;
	private String downDir;
	private long createtime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getDownnums() {
		return downnums;
	}

	public void setDownnums(int downnums) {
		this.downnums = downnums;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public int getGive() {
		return give;
	}

	public void setGive(int give) {
		this.give = give;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public long getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public String getCd() {
		return cd;
	}

	public void setCd(String cd) {
		this.cd = cd;
	}

	public String getGiveDesc() {
		return giveDesc;
	}

	public void setGiveDesc(String giveDesc) {
		this.giveDesc = giveDesc;
	}

	public int getIsDown() {
		return isDown;
	}

	public void setIsDown(int isDown) {
		this.isDown = isDown;
	}

	public String getDownDir() {
		return downDir;
	}

	public void setDownDir(String downDir) {
		this.downDir = downDir;
	}

	public long getCreatetime() {
		return createtime;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}
}
