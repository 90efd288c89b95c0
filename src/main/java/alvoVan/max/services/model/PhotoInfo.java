package alvoVan.max.services.model;

import java.io.Serializable;

/**
 * Serializable holder; isDefault defaults to false and the texts to null.
 */
public final class PhotoInfo implements Serializable {
	public boolean isDefault;
	public String id;
	public String thumbnailUrl;
	public String imageUrl;
}
