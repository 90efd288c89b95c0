/*
 * A mutable holder of a user's short profile, with a getter or a setter per field and no logic
 * beyond plain assignment.
 */
package alvoVan.max.data;

import android.graphics.drawable.Drawable;

/**
 * The short profile of a user (nickname, avatar, birthday, gender, city) kept for chats and contacts.
 */
public class UserInfo {
	private String nickname;
	private String avatarUrl;
	private String birthday;
	private String role;
	private String city;
	private String remark;
	/**
	 * Holds an already loaded Drawable next to avatarUrl; setting one of them does not change the
	 * other.
	 */
	private Drawable avatar;

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getRole() {
		return role;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getRemark() {
		return remark;
	}

	public void setAvatar(Drawable avatar) {
		this.avatar = avatar;
	}

	public Drawable getAvatar() {
		return avatar;
	}
}
