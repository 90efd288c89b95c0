/*
 * Stores the bookshelf in private preferences. The "ids" entry holds book ids joined by commas, in
 * the order they were added, and each book's name is stored under "name_" plus its id. getBooks
 * splits that string back into items, and removeBook rebuilds it from getBooks without the removed
 * id.
 */
package com.brinevo.sns.app.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import alvoVan.max.data.content.model.ContentItem;

/**
 * 书架: 加入书架的书与书签 (id 与名称), 按加入的先后保存在 preferences "bookshelf" 里
 */
public final class ChannelOpener {
	private final SharedPreferences prefs;

	public ChannelOpener(Context context) {
		this.prefs = context.getSharedPreferences("bookshelf", Context.MODE_PRIVATE);
	}

	/** 已在书架上的 id 不重复加入; 返回是否加入了 */
	public boolean addBook(String id, String name) {
		String ids = prefs.getString("ids", "");
		// Both strings are wrapped in commas so that only a whole id matches. With ids "5,112",
		// the id "12" is not found in ",5,112,".
		if (id == null || ("," + ids + ",").contains("," + id + ",")) {
			return false;
		}
		prefs.edit().putString("ids", ids.length() == 0 ? id : ids + "," + id).putString("name_" + id, name).commit();
		return true;
	}

	public void removeBook(String id) {
		List books = getBooks();
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < books.size(); i++) {
			String other = ((ContentItem) books.get(i)).id;
			if (!other.equals(id)) {
				ids.append(ids.length() == 0 ? "" : ",").append(other);
			}
		}
		prefs.edit().putString("ids", ids.toString()).remove("name_" + id).commit();
	}

	public List getBooks() {
		List books = new ArrayList();
		String ids = prefs.getString("ids", "");
		if (ids.length() > 0) {
			String[] parts = ids.split(",");
			for (int i = 0; i < parts.length; i++) {
				ContentItem book = new ContentItem();
				book.id = parts[i];
				// A book with no stored name comes back with an empty name.
				book.name = prefs.getString("name_" + parts[i], "");
				books.add(book);
			}
		}
		return books;
	}
}
