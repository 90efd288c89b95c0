/*
 * Mutable holder for a sender string and an integer status, created with a reference to a
 * SmileyParser.
 */
package com.brinevo.sns.app.im;

final class PendingMessage {
	private String sender;
	private int status;
	private SmileyParser owner;

	PendingMessage(SmileyParser owner) {
		this.owner = owner;
	}

	public final String getSender() {
		return sender;
	}

	public final void setStatus(int myVar) {
		this.status = myVar;
	}

	public final void setSender(String myVar) {
		this.sender = myVar;
	}

	public final int getStatus() {
		return status;
	}
}
