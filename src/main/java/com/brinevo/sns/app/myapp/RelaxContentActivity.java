/*
 * Shows one content entry's text as a scrolling list of lines, opened from an intent that carries
 * the content item, its comments, paging info, the entry list and this entry's index. onCreate
 * splits the text on newlines into the list behind the adapter, fills the title and date header,
 * then sets the previous, next and comment buttons from the index and the comment list. When the
 * paging info reports more pages, it starts a ContentLoadTask on a new thread that reports back
 * through the handler, and shows the progress bar meanwhile. The scroll listener, click listener
 * and handler are each constructed with this activity.
 */
package com.brinevo.sns.app.myapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.adapter.ChapterContentAdapter;
import com.brinevo.sns.app.common.IntentKeys;
import com.brinevo.sns.app.common.CustomDialog;

import alvoVan.max.data.content.model.CommentItem;
import alvoVan.max.data.content.model.ContentItem;
import alvoVan.max.data.content.model.EntryItem;
import alvoVan.max.services.model.PageInfo;
import alvoVan.max.task.ContentLoadTask;

import java.util.ArrayList;
import java.util.List;

public class RelaxContentActivity extends Activity {
	
	Context context;
	Button lastButton;
	Button nextButton;
	private Button commentButton;
	private Button leftButton;
	TextView titleView;
	private TextView timeView;
	ListView listView;
	boolean hasComment;
	Bundle extras;
	
	ChapterContentAdapter adapter;
	/**
	 * Text rows shown by the adapter; it is built in onCreate only when extras exist, and the same
	 * list object is handed to the adapter.
	 */
	List lines;
	List entries;
	private List comments;
	PageInfo pageInfo;
	/**
	 * Position of the shown entry in entries, read from the "index" extra; it drives the button
	 * state and picks the entry id used for loading.
	 */
	int index;
	int position;
	CustomDialog helper;  
	ProgressBar progressBar;
	ContentLoadTask loadTask;
	
	private AbsListView.OnScrollListener scrollListener = new ContentScrollListener(this);
	
	private View.OnClickListener clickListener = new ContentClickListener(this);
	
	Handler handler = new ContentHandler(this);
	
	//更新评论按钮
	private void updateCommentButton()
	{
		// With no comments passed, the button text stays as the layout set it.
		if(comments == null || comments.size() <= 0)
		{	
			return;
		}
		int len = comments.size();
		for(int i=0; i<len; i++)
		{
			// Only the first item whose flag is "1" sets the count and hasComment; later matches
			// are ignored, and if none matches hasComment stays false.
			CommentItem item = (CommentItem)comments.get(i);
			if(item.flag != null && item.flag.equals("1"))
			{
				this.commentButton.setText( item.count + "" );
				this.hasComment = true;
				return;
			}
		}
	}
	
	//更新前后按钮
	final void updateNavButtons()
	{
		// Buttons are only disabled here, never re-enabled; with a single entry, index 0 is both
		// first and last, so both buttons get disabled.
		if(index == 0)
		{
			lastButton.setEnabled(false);
		}
		// The next button is disabled on the last entry, at size() - 1.
		if(index == entries.size() - 1)
		{
			nextButton.setEnabled(false);
		}
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.information_content_layout);
		this.context = this;
		this.listView = (ListView)this.findViewById(R.id.infor_content);
		this.progressBar = (ProgressBar)this.findViewById(R.id.load_pb);
		this.extras = this.getIntent().getExtras();
		this.titleView = (TextView)this.findViewById(R.id.infor_title);
		this.timeView = (TextView)this.findViewById(R.id.infor_time);
		if(this.extras!=null)
		{
			ContentItem content = (ContentItem) extras.get(IntentKeys.CONTENT_ITEM);
			this.comments = (List)extras.get(IntentKeys.COMMENTS);
			String data = content.getText();
			// Each newline-separated segment becomes one row; e.g. "a\nb\n" gives rows "a" and
			// "b", since split drops trailing empty strings.
			String[] datas = data.split("\n");
			int len = datas.length;
			this.lines = new ArrayList();
			for(int i=0; i<len; i++)
			{	
				Log.d("content=", datas[i] + "");
				this.lines.add( datas[i] );
			}
			this.pageInfo = (PageInfo)this.extras.get(IntentKeys.PAGE_INFO);
			this.entries = (List)this.extras.get(IntentKeys.ENTRY_LIST);
			// getInt returns 0 when the "index" key is absent, so the first entry is assumed.
			this.index =  this.extras.getInt("index");
			if(content.header != null)
			{
				if(content.header.title != null)
				{
					this.titleView.setText(content.header.title + "");
				}
				// Date and time are joined with two spaces, e.g. date "d" and time "t" become "d
				// t"; a time without a date is not shown.
				String time = content.header.date;
				if(time != null)
				{
					if(content.header.time != null)
					{
						time = time + "  " + content.header.time;
					}
					this.timeView.setText(time + "");
				}
			}
			else
			{
				// Without a header the whole title area is hidden rather than left blank.
				LinearLayout infolayout = (LinearLayout)this.findViewById(R.id.info_title_layout);
				infolayout.setVisibility(View.GONE);
			}
		}
		adapter = new ChapterContentAdapter(this.context, this.lines);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnScrollListener(this.scrollListener);
		// A ColorDrawable of color 0 is fully transparent, so rows show no visible divider.
		ColorDrawable div = new ColorDrawable(0);
		this.listView.setDivider(div);
		//按钮
		this.leftButton = (Button)this.findViewById(R.id.left_but);
		this.lastButton = (Button)this.findViewById(R.id.last_but);
		this.nextButton = (Button)this.findViewById(R.id.next_but);
		this.commentButton = (Button)this.findViewById(R.id.comment_but);
		this.leftButton.setOnClickListener(this.clickListener);
		this.lastButton.setOnClickListener(this.clickListener);
		this.nextButton.setOnClickListener(this.clickListener);
		this.leftButton.setOnClickListener(this.clickListener);
		this.commentButton.setOnClickListener(this.clickListener);
		// Runs after the buttons are found, since both methods write to them.
		this.updateNavButtons();
		this.updateCommentButton();
		// Fetches the following page only while the current page is below the page count; e.g.
		// page 1 of 3 requests page "2".
		if(this.pageInfo.getCurrentPage() < this.pageInfo.getPageCount())
		{
			String pageNum = (this.pageInfo.getCurrentPage() + 1) + "";
			// The request uses the id of the entry at index, so index must lie within entries.
			this.loadTask = new ContentLoadTask(this.handler, "12", "0001", "", ((EntryItem)this.entries.get(index)).id, pageNum, "", 104);
			Thread t = new Thread(this.loadTask);
			t.start();
			this.progressBar.setVisibility(View.VISIBLE);
		}
	}
	
}
