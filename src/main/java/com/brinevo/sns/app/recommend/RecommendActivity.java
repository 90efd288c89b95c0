/*
 * Shows three friend lists, one per tab, in parallel ListViews of which only the selected one is
 * visible. On resume, each list whose data is not yet in tabData is filled either by handing an
 * already finished background task to the handler or by starting a new ListLoadTask thread that
 * reports to the same handler. A broadcast receiver for a UI-change action, the click, scroll and
 * item listeners, and a Timer that runs RefreshTask every refreshInterval milliseconds are all
 * built with this activity. The receiver is registered in onCreate and unregistered in onDestroy,
 * and the timer is cancelled in onPause.
 */
package com.brinevo.sns.app.recommend;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brinevo.sns.app.AppLog;
import com.brinevo.sns.app.R;
import com.brinevo.sns.app.BackgroundTask;
import com.brinevo.sns.app.TaskManager;
import com.brinevo.sns.app.common.CustomDialog;

import alvoVan.max.task.ListLoadTask;
import alvoVan.max.project.im.MaxApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/** 
 * 交友管理列表
 */
public class RecommendActivity extends Activity {

	//整体布局
	private LinearLayout tabLayout;
	
	private LinearLayout listLayout;
	
	private Button makeFriendTab;
	
	private Button freeFriendTab;
	
	private Button onlineFriendTab;
	
	ListView makeFriendListView;
	
	RecommendListAdapter makeFriendAdapter;
	
	ListView freeFriendListView;
	
	RecommendListAdapter freeFriendAdapter;
	
	ListView onlineFriendListView;
	
	RecommendListAdapter onlineFriendAdapter;
	
	CustomDialog userHelper;

	Timer refreshTimer;
	
	//初始化默认tab
	int initialTab = R.id.recommendMakeFriendTab;
	
	/**
	 * Loaded lists keyed by the tab name strings recommend_tab_name_1 to 3; a missing key makes
	 * onResume load that tab's list.
	 */
	HashMap tabData = new HashMap();
	
	int currentTab = 1;
	
	//计时器时间
	long refreshInterval = 30000L;
	
	private BroadcastReceiver tabReceiver = new TabReceiver(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new TabItemClickListener(this);
	
	private AbsListView.OnScrollListener makeFriendScrollListener = new MakeFriendScrollListener(this);
	
	private AbsListView.OnScrollListener freeFriendScrollListener = new MakeFriendScrollListener(this);
	
	private AbsListView.OnScrollListener onlineFriendScrollListener = new MakeFriendScrollListener(this);

	/**
	 * 异步消息处理
	 */
	Handler handler = new RecommendHandler(this);
	
	private View.OnClickListener tabClickListener = new TabClickListener(this);
	
	/**
	 * 按账号把source中的通话状态写入target
	 */
	static List mergeCallStatus(List source, List target)
	{
		// Each target user takes the status of every source user with an equal account, so with
		// duplicate source accounts the last match wins. The status is stored in its string form,
		// target is changed in place and returned, and the work grows as source size times target
		// size.
		for (RecommendUser targetUser : (List<RecommendUser>) target)
		{
			for (RecommendUser sourceUser : (List<RecommendUser>) source)
			{
				if (targetUser.getAccount().equals(sourceUser.getAccount()))
				{
					targetUser.setCallStatus("" + sourceUser.getCallStatus());
				}
			}
		}
		return target;
	}
	
	/**
	 * 选择一个TAB
	 * @param tabId
	 */
	final void selectTab( int tabId )
	{
		//设置背景
		for( int i = 0; i < tabLayout.getChildCount(); i++ )
		{
			Button btn = (Button)(tabLayout.getChildAt( i ));
			//判断按钮, 那些被显示.  跟据btn的ID
			ListView lv = (ListView)(listLayout.getChildAt( i ));
			// The matching tab gets its own selected background and its list is shown; every other
			// tab turns transparent and its list is removed from layout with GONE.
			if( tabId == btn.getId() )
			{	
				switch ( btn.getId() ) 
				{
					case R.id.recommendMakeFriendTab:
						btn.setBackgroundResource(R.drawable.recommend_tab_sel_1);
						break;
					case R.id.recommendFreeFriendTab:
						btn.setBackgroundResource(R.drawable.recommend_tab_sel_2);
						break;
					case R.id.recommendOnlineFriendTab:
						btn.setBackgroundResource(R.drawable.recommend_tab_sel_3);
						break;
				}
				lv.setVisibility(View.VISIBLE);
			}
			else
			{
				btn.setBackgroundResource(android.R.color.transparent);
				lv.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 启动刷新计时器
	 */
	static Timer startRefreshTimer(RecommendActivity activity)
	{
		// A delay of 0 runs the first refresh at once, then repeats at refreshInterval; the caller
		// holds the returned timer and must cancel it.
		Timer timer = new Timer();
		timer.schedule(new RefreshTask(activity), 0, activity.refreshInterval);
		return timer;
	}
	
	/**
	 *  界面创建 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the login check fails, the activity finishes and returns before the layout, views
		// or receiver are set up.
		if(!MaxApplication.getInstance().checkLogin(this))
		{
			this.finish();
			return;
		}
		setContentView(R.layout.recommend_layout);
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
		registerReceiver(tabReceiver, new IntentFilter("SNS_HBMAINSCREEN_UI_CHANGE_ACTION"), RECEIVER_NOT_EXPORTED);
		this.tabLayout = (LinearLayout) this.findViewById(R.id.recommend_tab_layout);
		this.listLayout = (LinearLayout) this.findViewById(R.id.listViewLayout);
		this.makeFriendTab = (Button) this.findViewById(R.id.recommendMakeFriendTab);
		this.freeFriendTab = (Button) this.findViewById(R.id.recommendFreeFriendTab);
		this.onlineFriendTab = (Button) this.findViewById(R.id.recommendOnlineFriendTab);
		this.makeFriendListView = (ListView) this.findViewById(R.id.recommendMakeFriendListView);
		this.freeFriendListView = (ListView) this.findViewById(R.id.recommendFreeFriendListView);
		this.onlineFriendListView = (ListView) this.findViewById(R.id.recommendOnlineFriendListView);
		this.makeFriendTab.setOnClickListener(this.tabClickListener);
		this.freeFriendTab.setOnClickListener(this.tabClickListener);
		this.onlineFriendTab.setOnClickListener(this.tabClickListener);
		this.makeFriendListView.setOnScrollListener(this.makeFriendScrollListener);
		this.freeFriendListView.setOnScrollListener(this.freeFriendScrollListener);
		this.onlineFriendListView.setOnScrollListener(this.onlineFriendScrollListener);
		//数据列表
		this.makeFriendListView.setOnItemClickListener(this.itemClickListener);
		this.freeFriendListView.setOnItemClickListener(this.itemClickListener);
		this.onlineFriendListView.setOnItemClickListener(this.itemClickListener);
		// Runs after all views are found, since selectTab reads both layouts.
		selectTab(initialTab);
    }
	
	/**
	 * 销毁广播
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// An exception here, such as unregistering a receiver that was never registered
			// because onCreate returned early, is only logged.
			if (tabReceiver != null) {
				unregisterReceiver(tabReceiver);
				tabReceiver = null;
			}
		} catch (Exception e) {
			AppLog.error(e.getMessage());
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//如果timer存在，就关闭timer
		if (refreshTimer != null) {
			// A cancelled Timer cannot be scheduled again, so onResume creates a new one.
			refreshTimer.cancel();
		}
	}
	
	/**
	 * 	界面重塑
	 */
	@Override
	protected void onResume(){
		super.onResume();
		TaskManager taskManager = TaskManager.getInstance();
		// Each of the three blocks below follows the same pattern with its own tab name, task key
		// and message code.
		List mkfs = (List)tabData.get(this.getResources().getString(R.string.recommend_tab_name_1));
		if( mkfs == null ){
			//检查是否有线程存在
			BackgroundTask taskEntry = taskManager.getTask("task_recommend_make_friend");
			// A finished task is reused by posting it to the handler with what 4118, so no new
			// request is made; a missing or unfinished task leads to a fresh ListLoadTask thread.
			if(taskEntry != null && taskEntry.isDone())
			{
				AppLog.debug("*****初始化的数据加载******");
				ListLoadTask task = (ListLoadTask)taskEntry.getRunnable();
				Message message = new Message();
				message.what = 4118;
				message.obj = task;
				handler.sendMessage(message);
			}
			else
			{
				AppLog.debug("*****再次的数据加载******");
				ListLoadTask task = new ListLoadTask(handler, "0206");
				Thread t = new Thread(task);
				t.start();
			}
		}
		// 加载免费的
		List free = (List)tabData.get(this.getResources().getString(R.string.recommend_tab_name_2));
		if( free == null ){
			//检查是否有线程存在
			BackgroundTask taskEntry = taskManager.getTask("task_recommend_free_friend");
			if(taskEntry != null && taskEntry.isDone())
			{
				ListLoadTask task = (ListLoadTask)taskEntry.getRunnable();
				Message message = new Message();
				message.what = 4119;
				message.obj = task;
				handler.sendMessage(message);
			}
			else
			{
				ListLoadTask task = new ListLoadTask(handler, "0207");
				Thread t = new Thread(task);
				t.start();
			}
		}
		// 加载在线的
		List onn = (List)tabData.get(this.getResources().getString(R.string.recommend_tab_name_3));
		if( onn == null ){
			//检查是否有线程存在
			BackgroundTask taskEntry = taskManager.getTask("task_recommend_online_friend");
			if(taskEntry != null && taskEntry.isDone())
			{
				ListLoadTask task = (ListLoadTask)taskEntry.getRunnable();
				Message message = new Message();
				message.what = 4120;
				message.obj = task;
				handler.sendMessage(message);
			}
			else
			{
				ListLoadTask task = new ListLoadTask(handler, "0208");
				Thread t = new Thread(task);
				t.start();
			}
		}
		// The refresh timer starts only when the first tab's adapter exists, and each such resume
		// replaces refreshTimer with a new timer.
		if( makeFriendAdapter != null ){
			makeFriendAdapter.notifyDataSetChanged();
			Timer timer = new Timer();
			timer.schedule(new RefreshTask(this), 0, this.refreshInterval);
			this.refreshTimer =  timer;
		}
		if( freeFriendAdapter != null ){
			freeFriendAdapter.notifyDataSetChanged();
		}
		if( onlineFriendAdapter != null ){
			onlineFriendAdapter.notifyDataSetChanged();
		}
		
	}
	
}
