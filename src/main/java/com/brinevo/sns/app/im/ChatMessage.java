/*
 * Serializable base for chat messages, holding the shared kind, message type, peer jid, time
 * string and storage id. Subclasses fill these in from their own constructors.
 */
package com.brinevo.sns.app.im;

import java.io.Serializable;

public class ChatMessage implements Serializable {

	protected int kind;
	protected int msgType;
	protected String jid;
	protected String time;
	protected long messageId;
	
	public String getJid(){
		return this.jid;
	}
	public void setMessageId(long messageId) {
		this.messageId = messageId;
	}
	
	public final int getKind() {
		return kind;
	}
	public final long getMessageId() {
		return messageId;
	}
	public final int getMsgType() {
		return msgType;
	}
	public final String getTime() {
		return time;
	}
}
