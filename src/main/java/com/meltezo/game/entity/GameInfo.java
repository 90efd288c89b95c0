/*
 * Carries one game's list fields as plain getters and setters with no checks. It is Serializable,
 * so an instance with all its String and int fields can be written out and read back by Java
 * serialization.
 */
package com.meltezo.game.entity;

import java.io.Serializable;

/**
 * 游戏信息: one game of the list; GameDetailInfo adds the detail fields.
 */
public class GameInfo implements Serializable {

	/**
	 * Fixed, so Java serialization does not derive a version from the class shape; compatible
	 * field changes still read older data, with absent fields left at their defaults.
	 */
	private static final long serialVersionUID = 1L;

	private String cd;
	private String icon;
	private String name;
	/**
	 * score, size and taobi are all held as Strings, so they round-trip exactly as received and
	 * need parsing before any arithmetic.
	 */
	private String score;
	private String size;
	private String taobi;
	private String unit;
	private String recommend;
	private String type;
	/**
	 * onliners is the only numeric field here; it stays 0 until it is set.
	 */
	private int onliners;
	private String url;
	private String packageName;
	private String language;
	private String version;
	/**
	 * date is text, not a time value, so it is shown or compared only as the string given.
	 */
	private String date;

	public String getCd() {
		return cd;
	}

	public void setCd(String cd) {
		this.cd = cd;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getTaobi() {
		return taobi;
	}

	public void setTaobi(String taobi) {
		this.taobi = taobi;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getOnliners() {
		return onliners;
	}

	public void setOnliners(int onliners) {
		this.onliners = onliners;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
