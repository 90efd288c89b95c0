/*
 * Shows a book-shelf list built from the entry list passed in the launching intent, and hands list
 * taps, scrolling, the back button and adapter messages to listener and handler objects built with
 * this activity.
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

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.adapter.BookShelfAdapter;
import com.brinevo.sns.app.common.IntentKeys;
import com.brinevo.sns.app.common.CustomDialog;
import alvoVan.max.services.model.PageInfo;
import alvoVan.max.task.ContentLoadTask;

import java.util.List;

public class MyBookShelfActivity extends Activity {
	Context context;
	private ListView listView;
	Bundle extras;
	List items;
	private Button backButton;
	private AdapterView.OnItemClickListener itemClickListener=new BookShelfItemClickListener(this);
	private AbsListView.OnScrollListener scrollListener=new BookShelfScrollListener(this);
	BookShelfAdapter adapter;
	Handler handler=new BookShelfHandler(this);
	CustomDialog loadingDialog;
	private View.OnClickListener clickListener=new BookShelfClickListener(this);
	ContentLoadTask chapterTask;
	int pageIndex;
	int count;
	PageInfo channelInfo;
	String channelId;
	String name="";
	String type="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mybookshelf_list);
        context=this;
        extras=this.getIntent().getExtras();
        // Without extras, items, channelId and channelInfo all stay null and the adapter is built
        // over a null list.
        if(extras!=null){
        	this.items=(List) extras.get(IntentKeys.ENTRY_LIST);
        	this.channelId=extras.getString(IntentKeys.CHANNEL_ID);
        	this.channelInfo=(PageInfo) extras.get(IntentKeys.PAGE_INFO);
        }
        this.backButton=(Button) this.findViewById(R.id.back_but);
        this.backButton.setOnClickListener(clickListener);
        this.listView=(ListView) this.findViewById(R.id.listview);
        adapter=new BookShelfAdapter(context, this.items, handler);
        this.listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        this.listView.setOnItemClickListener(itemClickListener);
    }
}
