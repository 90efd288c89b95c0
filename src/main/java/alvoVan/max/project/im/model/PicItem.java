package alvoVan.max.project.im.model;

import java.io.Serializable;

/** A picture of a pushed notice. */
public class PicItem implements Serializable {
	private String url;

	public void setUrl(String url) {
		this.url = url;
	}
}
