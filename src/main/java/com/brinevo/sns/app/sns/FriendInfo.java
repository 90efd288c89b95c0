/*
 * Holds one user parsed from a user list reply as public fields, with strings defaulting to empty
 * so readers need no null checks; totalPage and curPage carry the list's paging alongside the
 * user.
 */
package com.brinevo.sns.app.sns;

import java.io.Serializable;

/**
 * One user of a &lt;userlist&gt; reply, with the list's paging.
 */
public class FriendInfo implements Serializable {
	public String account = "";
	public String nickname = "";
	public String role = "";
	public String locality = "";
	public String photoUrl = "";
	public String age = "";
	public int status;
	public String interRole = "";
	public String interBeginAge = "";
	public String interEndAge = "";
	public String interEvent = "";
	public String distance = "";
	public String signature = "";
	public int totalPage;
	public int curPage;
}
