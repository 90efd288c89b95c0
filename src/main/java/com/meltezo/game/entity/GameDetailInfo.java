/*
 * Adds detail fields to GameInfo: five ints and two strings, each behind a plain getter and setter
 * with no range or format check. Ints that were never set read as 0 and strings as null, so a
 * caller cannot tell an unset int from a stored 0.
 */
package com.meltezo.game.entity;

/**
 * 游戏详细信息
 * 
 */
public class GameDetailInfo extends GameInfo {

	/**
	 * Each class in a serializable hierarchy carries its own version constant, separate from the
	 * parent's.
	 */
	private static final long serialVersionUID = 1L;

	private int virus;

	private int ad;

	private int privacy;

	private int official;

	private String intro;

	private String imgs;

	private int vertical;

	public int getVirus() {
		return virus;
	}

	public void setVirus(int virus) {
		this.virus = virus;
	}

	public int getAd() {
		return ad;
	}

	public void setAd(int ad) {
		this.ad = ad;
	}

	public int getPrivacy() {
		return privacy;
	}

	public void setPrivacy(int privacy) {
		this.privacy = privacy;
	}

	public int getOfficial() {
		return official;
	}

	public void setOfficial(int official) {
		this.official = official;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getImgs() {
		return imgs;
	}

	public void setImgs(String imgs) {
		this.imgs = imgs;
	}

	public int getVertical() {
		return vertical;
	}

	public void setVertical(int vertical) {
		this.vertical = vertical;
	}

}
