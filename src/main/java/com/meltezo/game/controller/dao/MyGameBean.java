/*
 * Holds one t_mygames row, filled through setters. Every field has a getter and setter pair except
 * id, which can only be set.
 */
package com.meltezo.game.controller.dao;

/**
 * One row of t_mygames: a game the member has, with its reward.
 */
public class MyGameBean {

	/**
	 * Has a setter but no getter, so code outside this class cannot read it back.
	 */
	private int id;
	private String cd;
	/**
	 * A whole number, with no range checks on set.
	 */
	private int give;
	private String icon;
	private String name;
	/**
	 * An int, set and read as given.
	 */
	private int unit;

	public void setId(int id) {
		this.id = id;
	}

	public String getCd() {
		return cd;
	}

	public void setCd(String cd) {
		this.cd = cd;
	}

	public int getGive() {
		return give;
	}

	public void setGive(int give) {
		this.give = give;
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

	public int getUnit() {
		return unit;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}
}
