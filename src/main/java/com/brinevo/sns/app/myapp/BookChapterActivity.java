/*
 * Lists the chapters of a book that were passed in through intent extras, together with its
 * channel id, title and page info. The chapter list is kept in a static field, which
 * BookContentActivity later reads to step between chapters. Item clicks, scrolling, the back and
 * add-to-shelf buttons, and handler messages are all delegated to separate listener and handler
 * classes built with this activity.
 */
package com.brinevo.sns.app.myapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.adapter.BookShelfAdapter;
import com.brinevo.sns.app.common.IntentKeys;
import com.brinevo.sns.app.common.CustomDialog;

import alvoVan.max.services.model.PageInfo;
import alvoVan.max.task.ContentLoadTask;

import java.util.ArrayList;
import java.util.List;

public class BookChapterActivity extends Activity
{
  /**
   * Static so that BookContentActivity can read the same list. Each onCreate here replaces it.
   */
  public static List chapters;
  Context context;
  private Button backButton;
  Bundle extras;
  int index;
  private ListView chapterList;
  private Button addShelfButton;
  CustomDialog loadingDialog;
  String bookId;
  PageInfo chapterInfo;
  String bookName;
  String chapterName;
  private TextView titleText;
  BookShelfAdapter adapter;
  ContentLoadTask loadTask;
  private AdapterView.OnItemClickListener itemClickListener = new ChapterItemClickListener(this);

  private AbsListView.OnScrollListener scrollListener = new ChapterScrollListener(this);

  Handler handler = new ChapterHandler(this);

  private View.OnClickListener clickListener = new ChapterClickListener(this);

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.book_chapter_list);

    this.context = this;
    // Starts as an empty list, so the adapter still has one when the intent carries no extras.
    chapters = new ArrayList();

    this.titleText = ((TextView)findViewById(R.id.chapter_title));
    this.extras = getIntent().getExtras();
    if (this.extras != null) {
      // With extras present, the list comes from the ENTRY_LIST extra and replaces the empty one.
      chapters = (List)this.extras.get(IntentKeys.ENTRY_LIST);
      this.bookId = ((String)this.extras.get(IntentKeys.CHANNEL_ID));
      this.titleText.setText(this.extras.getString(IntentKeys.TITLE));
      this.chapterInfo = ((PageInfo)this.extras.get(IntentKeys.PAGE_INFO));
    }
    this.backButton = ((Button)findViewById(R.id.back_but));
    this.addShelfButton = ((Button)findViewById(R.id.addbookshelf_but));

    this.backButton.setOnClickListener(this.clickListener);
    this.addShelfButton.setOnClickListener(this.clickListener);

    this.chapterList = ((ListView)findViewById(R.id.listview));
    // The adapter receives the same list object that the static field refers to.
    this.adapter = new BookShelfAdapter(this.context, chapters);
    this.chapterList.setAdapter(this.adapter);
    this.chapterList.setOnItemClickListener(this.itemClickListener);
    this.chapterList.setOnScrollListener(this.scrollListener);
  }
}
