/*
 * Holds one ad entry as five independent properties: a game code, an image URL, ad text, a target
 * URL and an integer type. Nothing is validated. The strings stay null and the type stays 0 until
 * they are set.
 */
package com.meltezo.game.entity;

import java.io.Serializable;

/**
 *	顶部小头条信息
 */
public class AdHeadInfo implements Serializable {
	/**
	 * Fixed here so that Java serialization does not derive a version number from the field list.
	 */
	private static final long serialVersionUID = 1L;

	private String gameCd;// 游戏的ID
	private String adImgUrl;// 广告图
	private String adText;// 广告文字
	private String httpUrl;// 访问页面
	private int adType;// 广告类型

	public String getGameCd() {
		return gameCd;
	}

	public void setGameCd(String gameCd) {
		this.gameCd = gameCd;
	}

	public String getAdImgUrl() {
		return adImgUrl;
	}

	public void setAdImgUrl(String adImgUrl) {
		this.adImgUrl = adImgUrl;
	}

	public String getAdText() {
		return adText;
	}

	public void setAdText(String adText) {
		this.adText = adText;
	}

	public String getHttpUrl() {
		return httpUrl;
	}

	public void setHttpUrl(String url) {
		this.httpUrl = url;
	}

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

}
