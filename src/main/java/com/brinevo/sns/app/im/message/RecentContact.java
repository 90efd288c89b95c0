/*
 * Holds one row of the recent-contact list as built by MessageStore.getRecentContacts. It carries
 * the partner's jid with the IM domain appended, the message saved at the contact's last time
 * (null when none matches), the unread count, the icon and the nickname.
 */
package com.brinevo.sns.app.im.message;

import com.brinevo.sns.app.im.ChatMessage;

public final class RecentContact
{
	private String jid;
	private ChatMessage lastMessage;
	/**
	 * Kept as text because the stored count can be "99+"; it may also be null.
	 */
	private String unreadNum;
	private String icon;
	private String nickname;

	public final String getUnreadNum()
	{
		return this.unreadNum;
	}

	public final void setLastMessage(ChatMessage lastMessage)
	{
		this.lastMessage = lastMessage;
	}

	public final void setUnreadNum(String unreadNum)
	{
		this.unreadNum = unreadNum;
	}

	public final String getJid()
	{
		return this.jid;
	}

	public final void setJid(String jid) {
		this.jid = jid;
	}

	public final ChatMessage getLastMessage() {
		return this.lastMessage;
	}

	public final void setIcon(String icon) {
		this.icon = icon;
	}

	public final String getIcon() {
		return this.icon;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final String getNickname() {
		return this.nickname;
	}
}
