/*
 * Serializable data holder that is filled through setters and read through getters whose names
 * differ from the fields they return. It also keeps a slot for the photo once it has been loaded.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * One headline user (HeadlineListRequest's &lt;headline&gt;): account, nickname, photo, position,
 * online status, city, gender, waiting flag, and the photo once loaded.
 */
public final class ImageLoadListener implements Serializable {
	public final String getWaitingFlag() {
		return waiting;
	}

	public final void setWaiting(String waiting) {
		this.waiting = waiting;
	}

	public final int getOnlineStatus() {
		return status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Null until onImageLoaded stores a drawable.
	 */
	public final Drawable getCachedImage() {
		return cachedImage;
	}

	/**
	 * Caches the loaded drawable; passing null clears it again.
	 */
	public final void onImageLoaded(Drawable cachedImage) {
		this.cachedImage = cachedImage;
	}

	private String accountId;
	private String nickname;
	private String photoUrl;
	private String locality;
	private int pos;
	private String role;
	private int status;
	private Drawable cachedImage;
	private String waiting;

	public final String getAccountId() {
		return this.accountId;
	}

	public final void setPos(int pos) {
		this.pos = pos;
	}

	public final void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public final void setLocality(String locality) {
		this.locality = locality;
	}

	public final void setRole(String role) {
		this.role = role;
	}

	public final String getNickname() {
		return this.nickname;
	}

	/**
	 * Returns the photoUrl value given to setPhotoUrl.
	 */
	public final String getImageUrl() {
		return this.photoUrl;
	}

	/**
	 * Returns the locality field.
	 */
	public final String getCity() {
		return this.locality;
	}

	/**
	 * Returns the role field set by setRole.
	 */
	public final String getGender() {
		return this.role;
	}

	/**
	 * 0 until setPos is called.
	 */
	public final int getPos() {
		return this.pos;
	}
}
