/*
 * Chat message carrying an image: a full image path, a thumbnail path and, from one constructor, a
 * Uri kept as a string because android.net.Uri is not Serializable. Message type is always 1004.
 * The first constructor restores a stored message with its given id, kind and time. The other two
 * create new messages stamped with the current time, with kind 1003 or 1005, and the kind-1005 one
 * also stores the Uri.
 */
package com.brinevo.sns.app.im;

import android.net.Uri;

import com.brinevo.sns.app.common.ChatUtils;

import java.io.Serializable;

public final class ImageChatMessage extends ChatMessage implements Serializable{

	private String thumbPath;		//缩略图
	private String imagePath;		//原图路径
	private String uri;
	public ImageChatMessage(int messageId,String jid, int kind, String fileName, String thumbPath,
			String time) {
		super();
		this.messageId = messageId;
		this.kind = kind;
		this.msgType = 1004;
		this.time = time;
		this.jid = jid;
		this.imagePath = fileName;
		this.thumbPath = thumbPath;
	}
	/**
	 * 客户端发送图片
	 * @param jid
	 * @param fileName
	 * @param thumbPath
	 */
	public ImageChatMessage(String jid,String fileName,String thumbPath){
		super();
		this.kind = 1003;
		this.msgType = 1004;
		this.time = ChatUtils.currentTimeString();
		this.jid = jid;
		this.imagePath = fileName;
		this.thumbPath = thumbPath;
	}
	
	/**
	 * 客户端接收图片
	 * @param jid
	 * @param fileName
	 * @param thumbPath
	 * @param uri
	 */
	public ImageChatMessage(String jid,String fileName,String thumbPath,Uri uri){
		super();
		this.kind = 1005;
		this.msgType = 1004;
		this.time = ChatUtils.currentTimeString();
		this.jid = jid;
		this.imagePath = fileName;
		this.thumbPath = thumbPath;
		// uri must be non-null, since toString is called on it directly.
		this.uri = uri.toString();
	}
	
	@Override
	public String getJid(){
		return jid;
	}
	
	public String getImagePath() {
		return imagePath;
	}
	public String getThumbPath() {
		return thumbPath;
	}
	
	/**
	 * uri is set only by the constructor that takes a Uri; for images built otherwise the field is
	 * null here.
	 */
	public Uri getUri() {
		return Uri.parse(uri);
	}
}
