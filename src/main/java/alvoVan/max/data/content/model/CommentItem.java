/*
 * A record with public fields; count is a primitive, so it reads 0 when it is not set.
 */
package alvoVan.max.data.content.model;

import java.io.Serializable;

/**
 * 一条评论; flag "1" 的一项只带评论数
 */
public class CommentItem implements Serializable {
	public String flag;
	public int count;
	public String account;
	public String nickname;
	public String content;
	public String time;
}
