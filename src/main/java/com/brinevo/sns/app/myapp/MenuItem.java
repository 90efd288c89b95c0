/*
 * Holds one app-center entry: its name and comment, an icon given as a local resource id or as
 * prefix and suffix strings, and a link, channel id, page key and page parameters that decide what
 * opening the entry does. Instances are plain mutable beans and nothing here validates their
 * values.
 */
package com.brinevo.sns.app.myapp;

import android.graphics.drawable.Drawable;

/**
 * 应用中心的一个入口: 本地的 5 个固定入口带图标资源, 服务器菜单的入口带图标地址、链接或频道
 */
public class MenuItem {
	private String name;
	private String comment;
	/**
	 * Stays 0 when no resource id was set, because that is the default of an int field.
	 */
	private int iconRes;
	private String iconPrefix;
	private String iconSuffix;
	private Drawable iconDrawable;
	private String linkUrl;
	private String channelId;
	private String pageKey;
	private String pageParams;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getComment() { return comment; }
	public void setComment(String comment) { this.comment = comment; }
	public int getIconRes() { return iconRes; }
	public void setIconRes(int iconRes) { this.iconRes = iconRes; }
	public String getIconPrefix() { return iconPrefix; }
	public void setIconPrefix(String iconPrefix) { this.iconPrefix = iconPrefix; }
	public String getIconSuffix() { return iconSuffix; }
	public void setIconSuffix(String iconSuffix) { this.iconSuffix = iconSuffix; }
	public void setIconDrawable(Drawable iconDrawable) { this.iconDrawable = iconDrawable; }
	public String getLinkUrl() { return linkUrl; }
	public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }
	public String getChannelId() { return channelId; }
	public void setChannelId(String channelId) { this.channelId = channelId; }
	public String getPageKey() { return pageKey; }
	public void setPageKey(String pageKey) { this.pageKey = pageKey; }
	public String getPageParams() { return pageParams; }
	public void setPageParams(String pageParams) { this.pageParams = pageParams; }
}
