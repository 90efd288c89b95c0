package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * Plain data holder for label, title, summary, link, index, text, count, icon and key.
 */
public final class ImageLoadListener implements Serializable {
	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final int getCount() {
		return count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final Drawable getIcon() {
		return icon;
	}

	public final void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public final String getKey() {
		return key;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	private String label;
	private String title;
	private String summary;
	private String link;
	private int index;
	private String text;
	private int count;
	private Drawable icon;
	private String key;

	public final String getLabel() {
		return this.label;
	}

	// stored zero-based
	public final void setIndex(int index) {
		// setIndex(1) makes getIndex() return 0. The getter never adds the 1 back, so callers pass
		// one-based values.
		this.index = index - 1;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final void setLink(String link) {
		this.link = link;
	}

	public final String getTitle() {
		return this.title;
	}

	public final String getSummary() {
		return this.summary;
	}

	public final String getLink() {
		return this.link;
	}

	public final int getIndex() {
		return this.index;
	}
}
