/*
 * Registers a fresh account, then starts RelaxContentActivity with an extras bundle holding the
 * shown item, its page info, a three-entry list and the current index. It taps the article buttons
 * and idles the paused main looper until each load settles. It checks that a failed load of the
 * next entry leaves the index where it was, so the previous button then reaches the entry before
 * the original one.
 */
package com.brinevo.sns.app.myapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.brinevo.sns.app.AppLauncher;
import com.brinevo.sns.app.R;
import com.brinevo.sns.app.StartTest;
import com.brinevo.sns.app.common.IntentKeys;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import alvoVan.max.data.content.model.ContentItem;
import alvoVan.max.data.content.model.EntryItem;
import alvoVan.max.services.model.PageInfo;

/** The article reader moves between a channel's articles, against the backend stand-in (stubs/start first). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = {AppLauncher.BindRecorder.class, AppLauncher.DialogHost.class})
public class RelaxContentActivityTest {

	// Builds a list entry carrying only the id and name.
	private static EntryItem entry(String id, String name) {
		EntryItem item = new EntryItem();
		item.id = id;
		item.name = name;
		return item;
	}

	@Test
	public void anArticleThatFailsToLoadLeavesTheReaderOnTheOneShown() throws Exception {
		// Signs out and registers a new phone number, so the loads run under a fresh account.
		StartTest.signOut();
		StartTest.register(StartTest.newPhone(), "abc123");
		ContentItem shown = new ContentItem();
		shown.setText("新闻 2 第1段。");
		PageInfo page = new PageInfo();
		page.setCurPage(1);
		page.setTotalPage(1);
		ArrayList<EntryItem> entries = new ArrayList<EntryItem>();
		entries.add(entry("101-1", "新闻 1"));
		entries.add(entry("101-2", "新闻 2"));
		entries.add(entry("101-removed", "已删除"));   // listed, but no longer on the server
		Bundle extras = new Bundle();
		extras.putSerializable(IntentKeys.CONTENT_ITEM, shown);
		extras.putSerializable(IntentKeys.PAGE_INFO, page);
		extras.putSerializable(IntentKeys.ENTRY_LIST, entries);
		// Index 1 is the middle entry: next targets "101-removed" at 2 and previous targets index
		// 0.
		extras.putInt("index", 1);
		RelaxContentActivity reader = Robolectric.buildActivity(RelaxContentActivity.class, new Intent().putExtras(extras)).setup().get();

		reader.findViewById(R.id.next_but).performClick();
		// With the looper paused, the load's reply is only delivered when the test idles the main
		// looper. The loop gives up after 300 rounds of 50 ms, about 15 seconds.
		for (int i = 0; i < 300 && reader.helper.isShowing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// Had the failed load moved index to 2, previous would load "新闻 2" at 1. With index still
		// at 1, it loads "新闻 1" at 0.
		reader.findViewById(R.id.last_but).performClick();
		for (int i = 0; i < 300 && !"新闻 1".equals(reader.titleView.getText().toString()) && reader.helper.isShowing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals("新闻 1", reader.titleView.getText().toString());
	}
}
