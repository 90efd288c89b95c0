/*
 * A serializable holder for one picture's address, set and read directly.
 */
package alvoVan.max.http.data.model;

import java.io.Serializable;

/** 图片频道中一张图片的地址 */
public class PicImage implements Serializable {
	public String imgUrl;
}
