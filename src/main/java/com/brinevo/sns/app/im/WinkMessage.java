/*
 * A serializable wink message with type 1003, the value matched by ChatMessageHandler case 1003
 * and read from the 10022 intent. Like TextMessage, it keeps any uri as a string so the object
 * stays serializable. Its constructors set kind to the given value, to 1003, or to 1005 when a uri
 * is given.
 */
package com.brinevo.sns.app.im;

import android.net.Uri;

import com.brinevo.sns.app.common.ChatUtils;

import java.io.Serializable;

public final class WinkMessage extends ChatMessage implements Serializable {

	private String uriString;

	public WinkMessage(int messageId, String jid, int kind, String timestamp) {
		this.messageId = messageId;
		this.jid = jid;
		this.kind = kind;
		this.msgType = 1003;
		this.time = timestamp;
	}

	public WinkMessage(String jid) {
		this.jid = jid;
		this.msgType = 1003;
		this.kind = 1003;
		this.time = ChatUtils.currentTimeString();
	}

	public WinkMessage(String jid, Uri uri) {
		this.jid = jid;
		this.uriString = uri.toString();
		this.msgType = 1003;
		this.kind = 1005;
		this.time = ChatUtils.currentTimeString();
	}

	public final Uri getUri() {
		return Uri.parse(uriString);
	}
}
