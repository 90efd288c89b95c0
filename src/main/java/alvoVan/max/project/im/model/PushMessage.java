/*
 * Models a notice as a Smack Packet, so it carries a sender and can be written as XML, and orders
 * notices by date. Its text comes either from content set directly or from SpanItem and LinkItem
 * parts added in order with addItem. getContent joins those parts, getBroadcastText prefers the
 * title, and toXML writes a notify element whose span comes from getContent.
 */
package alvoVan.max.project.im.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

/**
 * A system notice: pulled by NotifyRequest, stored by NoticeStore, or pushed over XMPP.
 */
public class PushMessage extends Packet implements Serializable, Comparable<PushMessage> {
	private int id;
	private String type;
	private String action;
	private Date date;
	private String channelName;
	private String channelIcon;
	private String title;
	private String picUrl;
	private String url;
	private String content;
	/**
	 * Holds whatever addItem receives; only SpanItem and LinkItem entries contribute text.
	 */
	private List<Object> items = new ArrayList<Object>();

	/** The newest message of the list, or null for an empty list. */
	public static PushMessage fromList(List list) {
		PushMessage newest = null;
		// Casts every element to PushMessage. Only a strictly newer date replaces the current
		// pick, so among equal dates the earliest in the list is kept.
		for (Object o : list) {
			PushMessage m = (PushMessage) o;
			if (newest == null || newest.compareTo(m) < 0) {
				newest = m;
			}
		}
		return newest;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Date getDate() {
		return date;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setChannelIcon(String channelIcon) {
		this.channelIcon = channelIcon;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/** The content as set, or else the text of the spans and links joined. */
	public String getContent() {
		// A set content wins even when it is empty; items are joined only when content is null.
		if (content != null) {
			return content;
		}
		StringBuilder sb = new StringBuilder();
		for (Object item : items) {
			String text = null;
			if (item instanceof SpanItem) {
				text = ((SpanItem) item).getText();
			} else if (item instanceof LinkItem) {
				text = ((LinkItem) item).getText();
			}
			if (text != null) {
				sb.append(text);
			}
		}
		return sb.toString();
	}

	/** A broadcast notice shows its title; one without a title shows its content. */
	public String getBroadcastText() {
		return title != null && title.length() > 0 ? title : getContent();
	}

	public void addItem(Object item) {
		items.add(item);
	}

	public String getJid() {
		return getFrom();
	}

	@Override
	public int compareTo(PushMessage other) {
		// A missing date counts as time 0 and sorts before any dated notice. Comparing the longs
		// directly avoids the overflow that casting their difference to int could cause.
		long a = date == null ? 0 : date.getTime();
		long b = other.date == null ? 0 : other.date.getTime();
		return a < b ? -1 : (a == b ? 0 : 1);
	}

	@Override
	public String toXML() {
		StringBuilder sb = new StringBuilder("<notify");
		if (type != null) {
			sb.append(" type=\"").append(StringUtils.escapeForXML(type)).append("\"");
		}
		if (getFrom() != null) {
			sb.append(" from=\"").append(StringUtils.escapeForXML(getFrom())).append("\"");
		}
		if (date != null) {
			// dateline is in whole seconds, so 1500 ms since the epoch is written as 1.
			sb.append(" dateline=\"").append(date.getTime() / 1000).append("\"");
		}
		sb.append(">");
		if (title != null) {
			sb.append("<title>").append(StringUtils.escapeForXML(title)).append("</title>");
		}
		// The span element is always written; it is empty when there is neither content nor any
		// text item.
		sb.append("<span>").append(StringUtils.escapeForXML(getContent())).append("</span>");
		sb.append("</notify>");
		return sb.toString();
	}
}
