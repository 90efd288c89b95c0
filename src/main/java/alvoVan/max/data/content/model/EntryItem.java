package alvoVan.max.data.content.model;

import java.io.Serializable;

/**
 * 频道或列表中的一个入口: 类型 "11" 菜单, "12" 文章, "13" 图片, "14" 下载, "22" 书
 */
public class EntryItem implements Serializable {
	public String id;
	public String name;
	/**
	 * A string code; compare with equals, since "11" and the like are text.
	 */
	public String type;
	public String url;
}
