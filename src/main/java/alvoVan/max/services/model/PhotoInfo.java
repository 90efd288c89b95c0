package alvoVan.max.services.model;

import java.io.Serializable;

/**
 * Serializable holder; flag defaults to false and the texts to null.
 */
public final class PhotoInfo implements Serializable {
	public boolean flag;
	public String text1;
	public String text2;
	public String text3;
}
