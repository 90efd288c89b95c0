/*
 * A serializable record whose fields are public except text, which goes through a getter and a
 * setter. fileUrl starts as an empty string, while the other fields, header among them, start as
 * null.
 */
package alvoVan.max.data.content.model;

import java.io.Serializable;

/**
 * 一条内容: 列表项 (有名称)、文件 (fileUrl) 或正文 (text, 可带标题与时间)
 */
public class ContentItem implements Serializable {
	public String id;
	public String name;
	public String fileUrl = "";
	public String fileName;
	public Header header;
	private String text;

	public static class Header implements Serializable {
		public String title;
		public String date;
		public String time;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
