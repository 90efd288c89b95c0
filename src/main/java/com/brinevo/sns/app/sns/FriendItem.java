/*
 * Holds one trend entry as serializable public fields: who acted, the behavior, a target account
 * and nickname, an attached resource, content and timestamp, all strings defaulting to empty.
 */
package com.brinevo.sns.app.sns;

import java.io.Serializable;

/**
 * One entry of the friends' trend list.
 */
public class FriendItem implements Serializable {
	public String trendId = "";
	public String accountId = "";
	public String nickname = "";
	public String role = "";
	public String photoUrl = "";
	public String locality = "";
	public String behavior = "";
	public String targetAccountId = "";
	public String targetNickname = "";
	public String gifType = "";
	public String resId = "";
	public String resUrl = "";
	public String content = "";
	public String timestamp = "";
}
