/*
 * A serializable chat text message with type 1001, the value ChatMessageHandler dispatches on. The
 * constructors set kind to the given value, to 1003, or to 1005 when a uri is given; where no
 * timestamp is passed, the time comes from ChatUtils.currentTimeString.
 */
package com.brinevo.sns.app.im;

import android.net.Uri;

import com.brinevo.sns.app.common.ChatUtils;

import java.io.Serializable;

public final class TextMessage extends ChatMessage implements Serializable {

	private String text;
	/**
	 * The uri is kept as a string because android.net.Uri is not Serializable. getUri parses it on
	 * each call, and only the third constructor sets it.
	 */
	private String uriString;

	public TextMessage(int messageId, String jid, int kind, String text,
			String timestamp) {
		this.messageId = messageId;
		this.kind = kind;
		this.msgType = 1001;
		this.time = timestamp;
		this.jid = jid;
		this.text = text;
	}

	public TextMessage(String jid, String text) {
		this.kind = 1003;
		this.msgType = 1001;
		this.time = ChatUtils.currentTimeString();
		this.jid = jid;
		this.text = text;
	}

	public TextMessage(String jid, String text, Uri uri) {
		this.kind = 1005;
		this.msgType = 1001;
		this.time = ChatUtils.currentTimeString();
		this.jid = jid;
		this.text = text;
		this.uriString = uri.toString();
	}

	@Override
	public final String getJid() {
		return jid;
	}

	public final String getText() {
		return text;
	}

	public final Uri getUri() {
		return Uri.parse(uriString);
	}
}
