/*
 * Displays one chapter's text, with each line of the text as one list row. The text comes from the
 * ContentItem extra and is split on newlines. index gives this chapter's position in the chapter
 * list shared through BookChapterActivity.chapters, and updateButtons uses it to enable or disable
 * the previous and next buttons. Clicks, scrolling and loading results go through
 * ContentClickListener, ContentScrollListener and ContentHandler.
 */
package com.brinevo.sns.app.myapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.adapter.ChapterContentAdapter;
import com.brinevo.sns.app.common.IntentKeys;
import com.brinevo.sns.app.common.CustomDialog;

import alvoVan.max.data.content.model.ContentItem;
import alvoVan.max.services.model.PageInfo;
import alvoVan.max.task.ContentLoadTask;

import java.util.ArrayList;
import java.util.List;

public class BookContentActivity extends Activity
{
  CustomDialog loadingDialog;
  TextView titleText;
  PageInfo chapterInfo;
  List lines;
  List chapters;
  int position;
  ChapterContentAdapter adapter;
  int index;
  String bookId;
  Context context;
  private Button addShelfButton;
  private Button addBookmarkButton;
  private Bundle extras;
  Button lastButton;
  ListView contentList;
  ContentLoadTask loadTask;
  private Button backButton;
  Button nextButton;
  private AbsListView.OnScrollListener scrollListener = new ContentScrollListener(this);

  private View.OnClickListener clickListener = new ContentClickListener(this);

  Handler handler = new ContentHandler(this);

  /**
   * Enables the buttons from index and the chapter count. For example, with 10 chapters, index 0
   * disables lastButton and index 9 disables nextButton. chapters must be non-null when this runs.
   */
  final void updateButtons()
  {
    if (this.index == 0)
    {
      this.lastButton.setEnabled(false);
    } else
    {
      this.lastButton.setEnabled(true);
    }
    if (this.index >= this.chapters.size() - 1)
    {
      this.nextButton.setEnabled(false);
    } else
    {
      this.nextButton.setEnabled(true);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.book_content);

    this.context = this;
    // Any exception during setup is caught and printed, and every later step is skipped. Listeners
    // and button states may then be left unset.
    try {
      this.contentList = ((ListView)findViewById(R.id.book_content));
      this.titleText = ((TextView)findViewById(R.id.chapter_title));
      this.extras = getIntent().getExtras();
      if (this.extras != null) {
        String s = ((ContentItem)this.extras.get(IntentKeys.CONTENT_ITEM)).getText();
        // String.split drops trailing empty strings, so "a\nb\n" gives two rows, "a" and "b".
        String[] temp = s.split("\n");
        int length = temp.length;
        this.lines = new ArrayList();
        for (int i = 0; i < length; i++) {
          this.lines.add(temp[i]);
        }
        this.titleText.setText(this.extras.getString(IntentKeys.TITLE));
        this.bookId = this.extras.getString(IntentKeys.BOOK_ID);
        // Reads the list left by BookChapterActivity, so that activity must have run earlier in
        // the process.
        this.chapters = BookChapterActivity.chapters;
        // The index travels as a String extra. A missing or non-numeric value makes parseInt
        // throw, which the catch below absorbs.
        this.index = Integer.parseInt(this.extras.getString("index"));
        this.chapterInfo = ((PageInfo)this.extras.get(IntentKeys.CHAPTER_INFO));
      }
      // Without extras, lines is still null when it is handed to the adapter.
      this.adapter = new ChapterContentAdapter(this.context, this.lines);
      this.contentList.setAdapter(this.adapter);
      this.contentList.setOnScrollListener(this.scrollListener);
      // A fully transparent divider makes the rows read as continuous text.
      this.contentList.setDivider(new ColorDrawable(0));

      this.backButton = ((Button)findViewById(R.id.back_but));
      this.addBookmarkButton = ((Button)findViewById(R.id.addbookmark_but));
      this.addShelfButton = ((Button)findViewById(R.id.addbookshelf_but));
      this.lastButton = ((Button)findViewById(R.id.last_but));
      this.nextButton = ((Button)findViewById(R.id.next_but));

       this.addBookmarkButton.setOnClickListener(this.clickListener);
       this.lastButton.setOnClickListener(this.clickListener);
       this.nextButton.setOnClickListener(this.clickListener);
       this.backButton.setOnClickListener(this.clickListener);
       this.addShelfButton.setOnClickListener(this.clickListener);

       // Runs last, after chapters, index and both buttons have been set.
       updateButtons();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
}
