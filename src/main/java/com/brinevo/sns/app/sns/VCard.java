package com.brinevo.sns.app.sns;

import java.io.Serializable;

/**
 * One user card of a &lt;vcard&gt; list reply.
 */
public class VCard implements Serializable {
	/**
	 * Text fields start as "" rather than null, so a field the reply lacks reads as empty; status
	 * starts at 0.
	 */
	public String accountId = "";
	public String nickname = "";
	public String role = "";
	public String birthday = "";
	public String city = "";
	public String locality = "";
	public String photoUrl = "";
	public int status;
	public String interRole = "";
	public String interBeginAge = "";
	public String interEndAge = "";
	public String interEvent = "";
	public String distance = "";
	/** The name the user gave this friend; the list shows it before the nickname. */
	public String remarkName = "";
}
