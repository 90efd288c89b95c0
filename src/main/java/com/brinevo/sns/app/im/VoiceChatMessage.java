/*
 * Chat message for a voice clip, message type 1002, tracking a remote URL, a local file path, a
 * duration and whether the audio is present locally. The first constructor restores a stored
 * message and reads the duration from its file. The second builds a locally made recording with a
 * given duration. The third holds only a remote URL and Uri, and its local path and duration are
 * filled in later, as AudioDownloadThread does after downloading.
 */
package com.brinevo.sns.app.im;

import android.net.Uri;
import android.view.View;

import com.brinevo.sns.app.common.ChatUtils;

import java.io.File;
import java.io.Serializable;

public final class VoiceChatMessage extends ChatMessage implements Serializable{

	
	private String remoteUrl;
	private String localPath;
	private String fileName;
	private int duration;		//音频文件时长
	/**
	 * True only after the restoring constructor or markLoaded; the other two constructors leave it
	 * false.
	 */
	private boolean loaded = false;
	private View view;
	
	/**
	 * Uri held in string form, because android.net.Uri is not Serializable; getUri parses it back.
	 */
	private String uri;
	
	public VoiceChatMessage(int messageId, String jid, int kind,
			String localPath, String time){
		super();
		this.messageId = messageId;
		this.jid = jid;
		this.kind = kind;
		this.msgType = 1002;
		this.time = time;
		this.localPath = localPath;
		this.loaded = true;
		// localPath must be non-null, since new File(null) throws a NullPointerException. The
		// duration is then measured from that file by VoiceRecorder.getDuration.
		this.duration = VoiceRecorder.getDuration(new File(this.localPath));
	}
	
	/**
	 * 本地产生文件的录音
	 * @param jid
	 * @param fileName
	 * @param localPath
	 * @param duration
	 */
	public VoiceChatMessage(String jid,String fileName,String localPath,int duration){
		super();
		this.kind = 1003;
		this.msgType = 1002;
		this.time = ChatUtils.currentTimeString();
		this.jid = jid;
		this.fileName = fileName;
		this.localPath = localPath;
		this.duration = duration;
	}
	/**
	 * 远程接收的音频录音
	 * @param jid
	 * @param remoteUrl
	 * @param uri
	 * 
	 */
	public VoiceChatMessage(String jid,String remoteUrl,Uri uri){
		super();
		this.kind = 1005;
		this.msgType = 1002;
		this.time = ChatUtils.currentTimeString();
		this.jid = jid;
		this.remoteUrl = remoteUrl;
		// uri must be non-null, since toString is called on it directly.
		this.uri = uri.toString();
	}
	
	
	public void setDuration(int duration) {
		this.duration = duration;
	}

	
	public void setView(View view) {
		this.view = view;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public View getView() {
		return view;
	}

	public void markLoaded() {
		this.loaded = true;
	}
	
	
	/**
	 * uri is set only by the remote-URL constructor; for messages built otherwise the field is
	 * null here.
	 */
	public Uri getUri() {
		return Uri.parse(uri);
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public String getLocalPath() {
		return localPath;
	}

	public int getDuration() {
		return duration;
	}
	
	
	
	
}
