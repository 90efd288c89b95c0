/*
 * Holds one recommended user as loaded for the lists: account, nickname, signature, sex, age and
 * address as strings, a numeric call status, head image addresses and a cached drawable. Only
 * setCallStatus converts its input; every other setter stores its value as given.
 */
package com.brinevo.sns.app.recommend;

import android.graphics.drawable.Drawable;

/**
 * 推荐好友
 */
public final class RecommendUser {
	private String account;
	private String nickName;
	private String signature;
	private String sex;
	private String age;
	private String address;
	/**
	 * Stays 0 until setCallStatus is called.
	 */
	private int callStatus;
	private String headImgUrl;
	private String headImgSmall;
	private Drawable headImgDrawable;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getCallStatus() {
		return callStatus;
	}

	/** 通话状态: 1、4 在线, 2 离开, 3 忙碌; 不是数字时为 0 */
	public void setCallStatus(String callStatus) {
		// Null input also ends at 0, because Integer.parseInt throws NumberFormatException for
		// null. So does " 3", since surrounding spaces are not trimmed.
		try {
			this.callStatus = Integer.parseInt(callStatus);
		} catch (NumberFormatException e) {
			this.callStatus = 0;
		}
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}

	public String getHeadImgSmall() {
		return headImgSmall;
	}

	public void setHeadImgSmall(String headImgSmall) {
		this.headImgSmall = headImgSmall;
	}

	public Drawable getHeadImgDrawable() {
		return headImgDrawable;
	}

	public void setHeadImgDrawable(Drawable headImgDrawable) {
		this.headImgDrawable = headImgDrawable;
	}
}
