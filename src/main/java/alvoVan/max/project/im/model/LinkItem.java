package alvoVan.max.project.im.model;

import java.io.Serializable;

/** The text of a link of a pushed notice (its address is the notice's url). */
public class LinkItem implements Serializable {
	private String text;

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
