/*
 * String keys for extras in the Intents and Bundles passed between screens. Sender and receiver
 * must use the same constant, so changing a value breaks any screen that still reads the old key.
 */
package com.brinevo.sns.app.common;

/**
 * 页面间传递数据所用的键
 */
public final class IntentKeys {
	public static final String TITLE = "title";
	public static final String LIST = "list";
	public static final String CONTENT = "content";
	/**
	 * BookShelfHandler puts the channel id under this key when it opens the reading page.
	 */
	public static final String BOOK_ID = "book_id";
	public static final String CHANNEL_ID = "channel_id";
	public static final String CHAPTER_INFO = "chapter_info";
	public static final String CHAPTER_LIST = "chapter_list";
	public static final String COMMENTS = "comments";
	public static final String CONTENT_ITEM = "content_item";
	public static final String ENTRIES = "entries";
	public static final String ENTRY_LIST = "entry_list";
	public static final String EXTRA_ID = "extra_id";
	public static final String PAGE_INFO = "page_info";
	public static final String PIC_KEY = "pic_key";
	public static final String PROMPT_CODE = "prompt_code";
	public static final String RELATED_LIST = "related_list";
	public static final String RIGHT_BUTTON_TEXT = "right_button_text";
	public static final String SEARCH_PARAM = "search_param";
}
