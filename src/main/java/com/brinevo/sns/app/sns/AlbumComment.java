package com.brinevo.sns.app.sns;

import java.io.Serializable;

/**
 * An album (albumAccountId, albumId, albumUrl) or one of its comments, as AlbumListRequest reads them.
 */
public class AlbumComment implements Serializable {
	/**
	 * Every field starts as "" rather than null, so a tag absent from the reply still reads as
	 * empty.
	 */
	public String albumAccountId = "";
	public String albumId = "";
	public String albumUrl = "";
	public String commentId = "";
	public String accountId = "";
	public String nickname = "";
	public String role = "";
	public String photoUrl = "";
	public String content = "";
	public String timestamp = "";
}
