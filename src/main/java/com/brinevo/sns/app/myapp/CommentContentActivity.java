/*
 * Shows the comment list for a page or picture. onCreate takes the comment list, page info and
 * picture key from the intent extras and feeds the list into a CommentAdapter on the ListView.
 * Button clicks and list scrolling go to listener objects built with this activity. The list,
 * adapter, edit field, page info and loading dialog sit in package-private fields that
 * same-package listener and handler classes can use.
 */
package com.brinevo.sns.app.myapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.adapter.CommentAdapter;
import com.brinevo.sns.app.common.IntentKeys;
import com.brinevo.sns.app.common.CustomDialog;
import alvoVan.max.services.model.PageInfo;
import alvoVan.max.task.ContentLoadTask;

import java.util.List;

/**
 * 评论界面activity
 * 
 */
public class CommentContentActivity extends Activity {

	private Button backPicButton;
	private Button backButton;
	private Bundle extras;
	private Button commentButton;
	ListView listView;
	List comments;
	CommentAdapter commentAdapter;
	Context context;
	EditText commentEdit;
	PageInfo picInfo;
	String picKey;
	ContentLoadTask netTask;
	int position;
	CustomDialog loadingDialog;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_comment_layout);
		context = this;
		extras = getIntent().getExtras();
		backPicButton = (Button) findViewById(R.id.back_pic_but);
		backPicButton.setOnClickListener(clickListener);
		if (extras != null) {
			comments = (List) extras.get(IntentKeys.LIST);
			picInfo = (PageInfo) extras.get(IntentKeys.PAGE_INFO);
			picKey = extras.getString(IntentKeys.PIC_KEY);
			String isPic = extras.getString("isDownload");
			// The isDownload extra is compared as a string, and only "false" relabels the back
			// button to 原文. The extra must be present whenever extras exist, because equals is
			// called on it.
			if (isPic.equals("false")) {
				backPicButton.setText("原文");
			}
		}
		commentEdit = (EditText) findViewById(R.id.comment_edit);
		backButton = (Button) findViewById(R.id.back_but);
		backButton.setOnClickListener(clickListener);
		commentButton = (Button) findViewById(R.id.comment_btn);
		commentButton.setOnClickListener(clickListener);
		// If the intent had no extras, comments is still null here and the adapter receives null.
		commentAdapter = new CommentAdapter(context, comments);
		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(commentAdapter);
		listView.setOnScrollListener(scrollListener);
		
	}

	
	private View.OnClickListener clickListener = new CommentClickListener(this);

	private AbsListView.OnScrollListener scrollListener = new CommentScrollListener(this);

	Handler handler = new CommentHandler(this);
	
}
