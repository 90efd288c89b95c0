package alvoVan.max.project.im.model;

import java.io.Serializable;

/** A text span of a pushed notice. */
public class SpanItem implements Serializable {
	private String text;

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
