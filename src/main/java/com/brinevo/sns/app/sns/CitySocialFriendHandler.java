/*
 * Turns background user-list and template requests into screen updates for the city social
 * activity. Message 4097 starts a worker thread that fetches the next page for the activity's
 * current mode. Results arrive as message 5920 or 5936 carrying a UserListRequest, whose session
 * type picks what happens: 10001 builds the adapters, 10002 appends a page, 10003 replaces
 * everything after a refresh. A failure and each of those three session types clear the requesting
 * flag that the scroll listeners set before asking for more. Message 6592 shows a template
 * request's content or its error text.
 */
package com.brinevo.sns.app.sns;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request.UserListRequest;
import alvoVan.max.request.UserListRequest2;
import alvoVan.max.request2.TemplateRequest;

import java.util.List;

/**
 * 异步请求处理Handler
 */
final class CitySocialFriendHandler extends Handler {
	
	private CitySocialFriendActivity activity;
	
	CitySocialFriendHandler(CitySocialFriendActivity activity){
		
		this.activity=activity;
		
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		switch (msg.what) {
		
		case 4097: {// 加载更多
			
			try {
				
				// Mode precedence is hotGuysOnly first, then searchResult, then the default list.
				// Each mode advances its own counter (loadStage, loadState or page) by
				// post-increment, so the current value is sent and the next call asks for the
				// following page.
				if (activity.hotGuysOnly) {
					
					// Session type 10002 marks the reply as a page to append.
					Thread thread = new Thread(new UserListRequest2(activity.handler, "28",
							activity.loadStage++, 10002));
					
					thread.start();
					
				} else if (activity.searchResult) {
					
					Thread thread = new Thread(new UserListRequest(activity.handler, "1501",
							activity.locationQuery, "28", activity.loadState++,
							10002));
					
					thread.start();
					
				} else {
					
					Thread thread = new Thread(new UserListRequest(activity.handler, "1503",
							activity.locationQuery, "28", activity.page++,
							10002));
					
					thread.start();
					
				}
				
			} catch (Exception e) {
				
				e.printStackTrace();
				
			}
			
			break;
			
		}
		
		// The last argument of the request comes back from getSessionType and selects how the list
		// is updated.
		case 5920:
		case 5936: {// 最新用户列表更新
			
			UserListRequest userListRequest = (UserListRequest) msg.obj;
			
			boolean isSuccess = userListRequest.isSuccess();
			
			// On failure, only a refresh (10003) needs its headers reset. Other failed loads just
			// clear requesting and leave the data as it was.
			if (!isSuccess) {
				
				activity.requesting = false;
				
				if (userListRequest.getSessionType() == 10003) {
					
					activity.gridView.resetHeader();
					
					if (activity.listAdapter != null) {
						
						activity.listView.resetHeader();
						
					}
					
				}
				
			} else {
				
				// vcards may be null or empty; only the 10002 branch checks for that.
				List vcards = userListRequest.getUsers();
				
				switch (userListRequest.getSessionType()) {
				
				// First load: both adapters are built on the same list, and the activity keeps
				// that list as vcards, which later pages are appended to.
				case 10001: {
					
					activity.requesting = false;
					
					// 关闭拉动加载更多
					
					activity.footerView.setHidden(false);
					
					// 初始化GRIDVIEW适配器
					
					activity.gridAdapter = new FriendGridAdapter(activity, vcards);
					
					activity.gridView.setAdapter(activity.gridAdapter);
					
					// 初始化listView适配器
					
					activity.listAdapter = new FriendListAdapter(activity, vcards);
					
					activity.listView.setAdapter(activity.listAdapter);
					
					activity.vcards = vcards;
					
					break;
					
				}
				case 10002: {
					
					activity.requesting = false;
					
					// 关闭拉动加载更多
					
					activity.footerView.setHidden(false);
					
					// A null or empty page means the end was reached. The footer is hidden and
					// firstLoad goes false, which stops both scroll listeners from asking again
					// until a refresh turns it back on.
					if (vcards == null || vcards.size() == 0) {
						
						// 过线了
						
						activity.footerView.setHidden(true);
						
						activity.firstLoad = false;
						
					} else {
						
						// Relies on vcards having been set by an earlier 10001 or 10003 result.
						activity.vcards.addAll(vcards);
						
						// 初始化GRIDVIEW适配器
						
						if (activity.gridAdapter == null) {
							
							// If no grid adapter exists yet, one is created here. setData below
							// then gives it the whole accumulated list.
							activity.gridAdapter = new FriendGridAdapter(activity, vcards);
							
						}
						
						activity.gridAdapter.setData(activity.vcards);
						
						activity.gridAdapter.notifyDataSetChanged();
						
						// 刷新listView适配器
						
						if (activity.listAdapter != null) {
							
							// The list adapter is refreshed only if it was already built; it is
							// not created in this branch.
							activity.listAdapter.setItems(activity.vcards);
							
							activity.listAdapter.notifyDataSetChanged();
							
						}
						
					}
					
					break;
					
				}
				case 10003: {
					
					activity.requesting = false;
					
					// A refresh replaces the data instead of appending, and turns firstLoad back
					// on so that reaching the bottom can load more again.
					activity.firstLoad = true;
					
					// 关闭拉动加载更多
					
					activity.footerView.setHidden(false);
					
					
					// 初始化GRIDVIEW适配器
					
					if (activity.gridAdapter == null) {
						
						activity.gridAdapter = new FriendGridAdapter(activity, vcards);
						
					}
					
					activity.gridAdapter.setData(vcards);
					
					activity.gridAdapter.notifyDataSetChanged();
					
					activity.gridView.resetHeader();
					
					// 刷新LISTVIEW适配器
					
					if (activity.listAdapter != null) {
						
						activity.listAdapter.setItems(vcards);
						
						activity.listAdapter.notifyDataSetChanged();
						
						activity.listView.resetHeader();
						
					}
					
					// The new page becomes vcards, dropping the earlier pages.
					activity.vcards = vcards;
					
					break;
					
				}
				
				}
				
			}
			
			// 关闭加载对话框
			
			if (activity.dialog != null) {
				
				// The dialog is closed after every list result, success or not. BadTokenException
				// is caught and logged, so a dialog whose window is no longer valid does not stop
				// the handler.
				try {
					
					if (activity.dialog.isShowing()) {
						
						activity.dialog.dismiss();
						
					}
					
				} catch (WindowManager.BadTokenException e) {
					
					e.printStackTrace();
					
				}
				
			}
			
			break;
			
		}
		case 6592: {
			
			// 关闭加载对话框
			
			if (activity.dialog != null) {
				
				try {
					
					if (activity.dialog.isShowing()) {
						
						activity.dialog.dismiss();
						
					}
					
				} catch (WindowManager.BadTokenException e) {
					
					e.printStackTrace();
					
				}
				
			}
			
			// The dialog is closed before the result is read. On success the content shows itself
			// on the activity; otherwise its description appears in a button dialog.
			TemplateRequest templateRequest = (TemplateRequest) msg.obj;
			
			boolean isSuccess = templateRequest.isSuccess();
			
			if (isSuccess) {
				
				templateRequest.getContent().show(activity);
			
				
			} else {
				
				String errorMsg = templateRequest.getResultDescription();
				
				DialogFactory.createButtonDialog(activity, null, null, errorMsg, null, null, -2, -1,
						null);
				
			}
			
			
			break;
			
		}
		
		}
		
	}
	
}
