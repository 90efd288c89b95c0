/*
 * Drives a channel browser: a grid shows the first page of up to five channel entries from the
 * launching intent, and a list below it shows levels loaded on background threads. onCreate calls
 * setupGrid to split the entries into pages and detect book mode, picks the matching title bar,
 * then starts a MenuLoadTask when the first entry's type is "11" or a ContentLoadTask otherwise.
 * onContentLoaded and onMenuLoaded read finished tasks from listTask and chapterTask and either
 * push a list level or open another activity. currentList, listStack, depth and history form a
 * navigation stack that backOneLevel walks down and resetLevels clears to the root.
 */
package com.brinevo.sns.app.myapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.adapter.ChapterListAdapter;
import com.brinevo.sns.app.adapter.GridChannelAdapter;
import com.brinevo.sns.app.common.AppManager;
import com.brinevo.sns.app.common.ChannelOpener;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.common.IntentKeys;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.data.content.model.ContentItem;
import alvoVan.max.data.content.model.EntryItem;
import alvoVan.max.services.model.PageInfo;
import alvoVan.max.data.net.DownloadTask;
import alvoVan.max.task.ContentLoadTask;
import alvoVan.max.task.MenuLoadTask;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InformationListActivity extends Activity {
	Context context;
	ListView listView;
	CustomDialog loadingDialog;
	int extraIndex;
	GridChannelAdapter gridAdapter;
	List pages;
	Bundle extras;
	private GridView gridView;
	ChannelOpener dataCache;
	MenuLoadTask chapterTask;
	ContentLoadTask listTask;
	ChapterListAdapter listAdapter;
	private int lastPageSize;
	private TextView titleView;
	int pageItemCount;
	List currentList;
	/**
	 * Channel ids, one per visited level; element 0 is the root channel from the intent and is the
	 * only one resetLevels keeps.
	 */
	List history;
	String firstTitle;
	String title;
	String type;
	PageInfo channelInfo;
	String channelId;
	String downloadName;
	private Button backButton;
	Button lastButton;
	Button nextButton;
	private boolean isBook;
	private RelativeLayout relaxTitleLayout;
	private RelativeLayout novelTitleLayout;
	private Button bookshelfButton;
	private Button bookBackButton;
	/**
	 * Index into listStack of the level on screen; at 0 backOneLevel finishes the activity instead
	 * of stepping back.
	 */
	int depth=0;
	List listStack;
	int pageCount;
	int index;
	private AdapterView.OnItemClickListener itemClickListener=new InfoItemClickListener(this);
	private AbsListView.OnScrollListener scrollListener=new InfoScrollListener(this);
	private View.OnClickListener clickListener=new InfoClickListener(this);
	Handler handler=new InfoHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.three_level_menu_list);
		context=this;
		this.listStack = new ArrayList();
		extras=getIntent().getExtras();
		String ctitle="";
		listView=(ListView) findViewById(R.id.listview);
		this.lastButton=(Button) this.findViewById(R.id.last_btn);
		lastButton.setOnClickListener(clickListener);
		lastButton.setVisibility(View.GONE);
		this.nextButton=(Button) this.findViewById(R.id.next_btn);
		nextButton.setOnClickListener(clickListener);
		this.findViewById(R.id.layout_id).setOnClickListener(clickListener);
		if(extras!=null){
			ctitle=extras.getString(IntentKeys.TITLE);
			// Must run here: it sets isBook, read just below, and builds pages, read at the type
			// lookup.
			setupGrid();
			currentList = new ArrayList();
			listAdapter = new ChapterListAdapter(context, currentList);
			listView.setAdapter(listAdapter);
			listView.setOnItemClickListener(itemClickListener);
			listView.setOnScrollListener(scrollListener);
			this.history = new ArrayList();
			this.history.add(extras.getString(IntentKeys.CHANNEL_ID));
		}
		if (isBook) {
			// title
			novelTitleLayout = (RelativeLayout) this
					.findViewById(R.id.novel_title_layout);
			novelTitleLayout.setVisibility(View.VISIBLE);
			novelTitleLayout.setOnClickListener(clickListener);
			titleView = (TextView) this.findViewById(R.id.novel_title);
			bookshelfButton = (Button) this.findViewById(R.id.bookshelf_but);
			bookshelfButton.setOnClickListener(clickListener);
			bookBackButton = (Button) this.findViewById(R.id.book_back_but);
			bookBackButton.setOnClickListener(clickListener);
		} else {
			// title
			relaxTitleLayout = (RelativeLayout) this
					.findViewById(R.id.relax_title_layout);
			relaxTitleLayout.setVisibility(View.VISIBLE);
			relaxTitleLayout.setOnClickListener(clickListener);
			titleView = (TextView) this.findViewById(R.id.relax_title);
			backButton = (Button) this.findViewById(R.id.back_but);
			backButton.setOnClickListener(clickListener);
		}
		titleView.setText(ctitle + "频道");
		// The first entry of the first grid page picks the loader, so onCreate depends on extras
		// whose entry list leaves at least one page.
		type=((EntryItem)((List)pages.get(0)).get(0)).type;
		if(type.equals("11")) {
			// A dialog still showing is dismissed before a new one is made; BadTokenException,
			// thrown when its window is no longer valid, is logged and ignored. The same pattern
			// repeats after each outcome below.
			if (loadingDialog != null) {
				try {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			MenuLoadTask menuTask=new MenuLoadTask(handler, channelId, ((EntryItem)((List)pages.get(0)).get(0)).url, 4129);
			new Thread(menuTask).start();
			loadingDialog = DialogFactory.createMessageDialog(context, false, this
					.getResources().getString(R.string.prog_msg));
		}else{
			this.title=((EntryItem)((List)pages.get(0)).get(0)).name;
			if (loadingDialog != null) {
				try {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			// Kept in listTask because onContentLoaded reads its items, images, page info and
			// related list once it finishes.
			listTask=new ContentLoadTask(handler, type, "0001", "", channelId, "1", "", 103);
			new Thread(listTask).start();
			loadingDialog = DialogFactory.createMessageDialog(context, false, this
					.getResources().getString(R.string.prog_msg));
		}
		AppManager.registerHandler(handler);
		dataCache=new ChannelOpener(context);
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
    /**
     * Mutates the entry list from the extras: its first element is always dropped, and if the new
     * first element has type "22" the screen switches to book mode, its id becomes firstTitle and
     * it is dropped too. The next entry's id becomes channelId, so the list needs at least two
     * entries, three in book mode.
     */
    private void setupGrid() {
		if (extras != null) {
			List entry_list = (List) extras.get(IntentKeys.ENTRY_LIST);
			entry_list.remove(0);
			if (((EntryItem) entry_list.get(0)).type.equals("22")) {
				isBook = true;
				firstTitle = ((EntryItem) entry_list.get(0)).id;
				entry_list.remove(0);
			}
			channelId=((EntryItem) entry_list.get(0)).id;
			int len = entry_list.size();
			
			// pages
			lastPageSize = len % 5 == 0 ? 5 : len % 5;
			if(len % 5 == 0){
				pageCount = len / 5;
			}else{
				pageCount = len / 5 + 1;
			}
			// With one page there is nowhere to move, so the next button is hidden; lastButton was
			// already hidden in onCreate.
			if(pageCount==1){
				nextButton.setVisibility(View.GONE);
			}
			pages = new ArrayList();
			List page = null;
			for (int i = 0; i < len; i++) {
				EntryItem item = (EntryItem) entry_list.get(i);
				// A new page starts at every fifth index; since i starts at 0 the first pass
				// creates one, so page is never null at the add.
				if (i % 5 == 0) {
					page = new ArrayList();
					pages.add(page);
				}
				page.add(item);
			}
			gridView = (GridView) findViewById(R.id.gridview_id);
			gridAdapter = new GridChannelAdapter(context, (List) pages.get(0), handler);
			gridView.setAdapter(gridAdapter);
			gridView.setOnItemSelectedListener(new InfoGridSelectedListener(this));
		}
	}
	/**
	 * Picks one outcome from listTask, in this order: type "22" with a level already shown opens
	 * BookChapterActivity; a named first item pushes a list level; images open DownLoadActivity; a
	 * non-empty fileUrl starts a download; anything else opens RelaxContentActivity with the first
	 * item. With no items, only images lead anywhere.
	 */
	void onContentLoaded() {
		if (listTask.getItems() != null && listTask.getItems().size() > 0) {
			if (type.equals("22") && currentList.size() > 0) {
				channelInfo = listTask.getPageInfo();
				List items = listTask.getItems();
				extras = new Bundle();
				extras.putSerializable(IntentKeys.ENTRY_LIST, (Serializable) items);
				extras.putString(IntentKeys.CHANNEL_ID, channelId);
				extras.putString(IntentKeys.TITLE, title);
				extras.putSerializable(IntentKeys.PAGE_INFO, channelInfo);
				AccountSession.switchActivity(context, BookChapterActivity.class, extras);
				if (loadingDialog != null) {
					try {
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
			} else if (((ContentItem) listTask.getItems().get(0)).name != null
					&& !((ContentItem) listTask.getItems().get(0)).name.equals("")) {
				channelInfo = listTask.getPageInfo();
				// depth rises only when a level was already shown, so the first load fills
				// listStack index 0 at depth 0; a second load makes listStack size 2 and depth 1.
				if (currentList.size() > 0) {
					depth++;
				}
				// A fresh list, rather than clearing the old one, keeps the previous level intact
				// in listStack for backOneLevel.
				currentList = new ArrayList();
				int size = listTask.getItems().size();
				for (int i = 0; i < size; i++) {
					EntryItem item = new EntryItem();
					item.id = ((ContentItem) listTask.getItems().get(i)).id;
					item.name = ((ContentItem) listTask.getItems().get(i)).name;
					currentList.add(item);
				}
				listStack.add(currentList);
				listAdapter.setData(currentList);
				listAdapter.notifyDataSetChanged();
				// One history entry per pushed level lets backOneLevel drop one per step back.
				history.add(channelId);
				if (loadingDialog != null) {
					try {
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
			} else if (listTask.getImages() != null) {
				extras = new Bundle();
				extras.putSerializable(IntentKeys.ENTRY_LIST, (Serializable) currentList);
				extras.putSerializable("image", listTask.getImages());
				extras.putInt("index", index);
				AccountSession.switchActivity(context, DownLoadActivity.class, extras);
				if (loadingDialog != null) {
					try {
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
			} else if (!((ContentItem) listTask.getItems().get(0)).fileUrl.equals("")) {
				String fileUrl = ((ContentItem) listTask.getItems().get(0)).fileUrl;
				String fileName = ((ContentItem) listTask.getItems().get(0)).fileName;
				// the local file takes the last path segment of the url
				String[] parts = fileUrl.split("/");
				String localName = parts[parts.length - 1];
				downloadName = fileName;
				// The literal matches Environment.MEDIA_MOUNTED; mkdir creates only the last
				// directory of the path.
				if (Environment.getExternalStorageState().equals("mounted")) {
					File storageDir = Environment.getExternalStorageDirectory();
					File dir = new File(storageDir.getAbsolutePath() + "/brinevo/");
					if (!dir.exists()) {
						dir.mkdir();
					}
					String savePath = dir.getAbsolutePath() + File.separator + localName;
					// A dialog already showing is reused by changing its text, so one progress
					// dialog stays on screen during the download.
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.setContentText("正在下载" + downloadName + "，请稍候...");
					} else {
						loadingDialog = DialogFactory.createMessageDialog(context, false,
								"正在下载" + downloadName + "，请稍候...");
					}
					DownloadTask downloadTask = new DownloadTask();
					downloadTask.prepare(handler, fileUrl, -1, savePath, 114, 115);
					new Thread(downloadTask).start();
				} else {
					// Without mounted external storage no download starts; the user gets an
					// OK-only prompt and the loading dialog is closed.
					DialogFactory.createButtonDialog(context, null,
							getResources().getString(R.string.progress_title), "请插入SD卡",
							getResources().getString(R.string.dialog_ok), null, 0, 0, null);
					if (loadingDialog != null) {
						try {
							if (loadingDialog.isShowing()) {
								loadingDialog.dismiss();
							}
						} catch (WindowManager.BadTokenException e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				extras = new Bundle();
				extras.putSerializable(IntentKeys.CONTENT_ITEM, (Serializable) listTask.getItems().get(0));
				extras.putSerializable(IntentKeys.PAGE_INFO, listTask.getPageInfo());
				extras.putSerializable(IntentKeys.ENTRY_LIST, (Serializable) currentList);
				// The related list is added only when non-empty, so the next activity finds no key
				// rather than an empty list.
				if (listTask.getRelated() != null && listTask.getRelated().size() > 0) {
					extras.putSerializable(IntentKeys.RELATED_LIST, (Serializable) listTask.getRelated());
				}
				extras.putInt("index", index);
				AccountSession.switchActivity(context, RelaxContentActivity.class, extras);
				if (loadingDialog != null) {
					try {
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
			}
		} else if (listTask.getImages() != null) {
			extras = new Bundle();
			extras.putSerializable(IntentKeys.ENTRY_LIST, (Serializable) currentList);
			extras.putInt("index", index);
			extras.putSerializable("image", listTask.getImages());
			AccountSession.switchActivity(context, DownLoadActivity.class, extras);
			if (loadingDialog != null) {
				try {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * Above depth 0 the level below is read back from listStack and shown, and the last history
	 * entry is dropped; at depth 0 the activity finishes and AppManager.release() runs.
	 */
	void backOneLevel() {
		if (depth != 0) {
			depth--;
			currentList = (List) listStack.get(depth);
			listAdapter.setData(currentList);
			listAdapter.notifyDataSetChanged();
			history.remove(history.size() - 1);
		} else {
			this.finish();
			AppManager.release();
		}
	}
	/**
	 * Clears currentList in place, which also empties that same list object in listStack and in
	 * the adapter, then drops all levels and all history but the root. With currentList empty, the
	 * next onContentLoaded or onMenuLoaded treats its result as the first level and leaves depth
	 * at 0.
	 */
	void resetLevels() {
		while (currentList.size() > 0) {
			currentList.remove(0);
		}
		while (listStack.size() > 0) {
			listStack.remove(0);
		}
		// keep only the root channel
		while (history.size() > 1) {
			history.remove(1);
		}
		depth = 0;
		AppManager.reset();
	}
	/**
	 * Needs chapterTask set. With a level already shown the loaded list is pushed and depth rises;
	 * otherwise its first element is removed and it becomes the first level at depth 0. history
	 * gains channelId even when the loaded list is null or empty.
	 */
	void onMenuLoaded() {
		channelInfo = chapterTask.getPageInfo();
		if (chapterTask.getList() != null && chapterTask.getList().size() > 0) {
			if (currentList != null && currentList.size() != 0) {
				currentList = chapterTask.getList();
				listStack.add(currentList);
				listAdapter.setData(currentList);
				listAdapter.notifyDataSetChanged();
				depth++;
			} else {
				currentList = chapterTask.getList();
				currentList.remove(0);
				listAdapter.setData(currentList);
				listStack.add(currentList);
				listAdapter.notifyDataSetChanged();
			}
		}
		history.add(channelId);
	}
	/**
	 * The back key, on its first press only, finishes the activity when AppManager has no
	 * backHandler or defers to AppManager.goBack(), and is consumed. The menu key is passed to the
	 * parent activity when one exists; it and every other key return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			if(AppManager.backHandler==null){
				this.finish();
			}else{
				AppManager.goBack();
			}
			return true;
		}
		if (keyCode ==KeyEvent.KEYCODE_MENU) {
			Activity parent = getParent();
			if (parent != null)
				parent.onKeyDown(keyCode, event);
		}
		return false;
	}
}
