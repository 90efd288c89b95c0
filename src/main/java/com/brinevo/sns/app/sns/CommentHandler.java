/*
 * Main-thread dispatcher for CommentActivity that handles view redraws, context-menu commands on a
 * comment, delete confirmation and the replies of three background requests, each passed in
 * msg.obj. A successful post (6544) or delete (6464) starts a new AlbumListRequest for
 * activity.albumId. Its reply (6448) rebuilds the list through CommentActivity.showComments. Each
 * reply case first dismisses activity.loadingDialog, and each request started here stores a new
 * wait dialog in that field, so it holds the dialog of the latest request. All requests and
 * confirmations report back through activity.handler.
 */
package com.brinevo.sns.app.sns;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.request.AlbumListRequest;
import alvoVan.max.request.AlbumPostRequest;
import alvoVan.max.request.CommentRequest;

import java.util.ArrayList;

/**
 * 自定义Handler处理类
 */
final class CommentHandler extends Handler{
	
	//引用CommentActivity的对象
	final CommentActivity  activity;

	//有参的构造函数
	 CommentHandler(CommentActivity instance) {
		 
		 //传递调用该类对象的类对象CommentActivity到该类中
		  this.activity=instance;
	 }
	

	public final void handleMessage(final Message msg){
		switch (msg.what) {
		
		// Code 1 carries a View in obj; postInvalidate schedules its redraw.
		case 1:
			View view=(View) msg.obj;
			view.postInvalidate();
			break;
			// 获取上下文菜单的信息
		case 2:
			// Code 2 carries the chosen menu command under key cmd in the data bundle and the
			// target AlbumComment in obj; without a cmd nothing happens.
			Bundle data = msg.getData();
			if (null != data && null != data.getString("cmd")) {
				
				String cmd = data.getString("cmd");
				
				final AlbumComment artCmmData = (AlbumComment) msg.obj;
				if ("复制评论".equals(cmd)) {
					ClipboardManager cmb = (ClipboardManager) activity.getSystemService("clipboard");
					cmb.setText(artCmmData.content);
					new ToastHelper(activity, "内容已经复制到剪贴板！");
				}else if ("删除评论".equals(cmd)){
					// Asks for confirmation, passing activity.handler, code 3 and the comment id,
					// which matches the case 3 below that reads an id from obj.
					DialogFactory.createButtonDialog(activity, activity.handler, "温馨提示", "确定删除该条评论吗？", null, null, 3, DialogInterface.BUTTON_NEGATIVE, artCmmData.commentId);
				}else if("查看资料".equals(cmd)){
					Bundle bundle = new Bundle();
					bundle.putString("accountid", artCmmData.accountId);
					// Opens the profile screen of the comment's author, passing its accountId
					// under key accountid.
					AccountSession.switchActivity(activity, PersonalInfoDetailActivity.class, bundle);
				}
			}
			break;
		
		case 3:
			// The comment id arrives as obj; the wait dialog is stored in loadingDialog before the
			// CommentRequest thread starts, so the 6464 reply can dismiss it.
			String id = msg.obj.toString();
			if(id != null){
				// 删除评论，弹出等待框
				activity.loadingDialog = DialogFactory.createMessageDialog(activity, true, "正在提交数据...");
				// 启动删除评论请求
				new Thread(new CommentRequest(activity.handler,id)).start();
			}
			break;
			
		// Reply to posting a comment, carrying an AlbumPostRequest; success clears the input and
		// reloads the list.
		case 6544:
			// 取消对话框
			CustomDialog dialog1 = activity.loadingDialog;
			if (dialog1 != null) {
				try {
					if (dialog1.isShowing()) {
						dialog1.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			// 获取服务器端响应
			AlbumPostRequest postRequest = (AlbumPostRequest) msg.obj;
			// 判断响应是否成功
			if (postRequest.isSuccess()) {
				// 清空输入评论框
				activity.inputEditText.setText("");
				// 显示评论成功提示
				new ToastHelper(activity, "评论成功!");
				// 赋值,查询请求,弹出等待框
				activity.loadingDialog = DialogFactory.createMessageDialog(activity, true, "正在获取数据...");
				// 启动查询评论请求
				new Thread(new AlbumListRequest(activity.handler, activity.albumId)).start();
				
			} else {
				// 显示评论失败提示框
				AlertDialog.Builder errorBuilder = new AlertDialog.Builder(activity);
				String errorhint;// 提示语
				// The error text comes from the request's result code; the fixed retry text is
				// used only when the activity is finishing.
				if(!activity.isFinishing()){
					errorhint = "评论失败，" + postRequest.getErrorMessage(postRequest.getResultCode());
				}else{
					errorhint = "评论失败，请稍后重试。";
				}
				errorBuilder.setPositiveButton("确定", null);
				errorBuilder.setTitle("温馨提示");
				errorBuilder.setMessage(errorhint);
				errorBuilder.show();
			}
			break;

		// Reply to loading the album and its comments; ready is cleared first, so
		// CommentDismissListener stops finishing the activity when a dialog closes.
		case 6448:
			
			activity.ready = false;
			//取消对话框
			CustomDialog dialog = activity.loadingDialog;
			if (dialog != null) {
				try {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			
			//获取服务器端响应
			AlbumListRequest listRequest = (AlbumListRequest) msg.obj;
			if(listRequest.isSuccess()){
				
				ArrayList commentCollection = listRequest.getComments();// 接收评论集合
				ArrayList albums = listRequest.getAlbums();// 接收发布集合
				
				// Both lists must be present before showComments runs; otherwise the reply leaves
				// the screen as it was.
				if (null != commentCollection && null != albums) {
					//初始化评论视图
					CommentActivity.showComments(activity, commentCollection, albums);
					//滑动评论列表
					if (activity.scrollView.getScrollY() <= 30) {
						// Scroll position decides the jump: a scrollY of 20 becomes 150, 100 is
						// left alone, and 400 goes to 0 and then to 150.
						activity.scrollView.scrollTo(0, 150);
					}else if (activity.scrollView.getScrollY() > 300) {
						activity.scrollView.scrollTo(0, 0); activity.scrollView.scrollTo(0, 150);
					}
				}
				
			}else{
				
				// Nothing is shown on a finishing activity; otherwise the user can retry through
				// LoadConfirmClickListener or give up through DialogFinishListener, both given
				// this handler.
				if(!activity.isFinishing()){
					//显示请求失败提示框
					AlertDialog.Builder errorBuilder = new AlertDialog.Builder(activity);
					String errorhint = "获取评论失败，" + listRequest.getErrorMessage(listRequest.getResultCode());// 提示语
					errorBuilder.setTitle("温馨提示");
					errorBuilder.setMessage(errorhint);
					errorBuilder.setPositiveButton("重新获取", new LoadConfirmClickListener(CommentHandler.this));
					errorBuilder.setNegativeButton("取消", new DialogFinishListener(CommentHandler.this));
					
					errorBuilder.show();
				}
			}
			break;
		// Reply to deleting a comment, carrying a CommentRequest; success reloads the list the
		// same way a successful post does.
		case 6464:
			
			// 取消等待框
			CustomDialog dialog2 = activity.loadingDialog;
			if (dialog2 != null) { 
				try {
					if (dialog2.isShowing()) {
						dialog2.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				} 
			}
			
			
			CommentRequest cRequest = (CommentRequest) msg.obj;// 接收服务器端响应
			if(cRequest.isSuccess()){
				
				new ToastHelper(activity, "删除评论成功!");
				
				// 赋值,查询请求,弹出等待框
				activity.loadingDialog = DialogFactory.createMessageDialog(activity, true, "正在获取数据...");
				// 启动查询评论请求
				new Thread(new AlbumListRequest(activity.handler, activity.albumId)).start();
			}else{
				
				if(!activity.isFinishing()){
					
					new ToastHelper(activity, "删除评论失败，" + cRequest.getErrorMessage(cRequest.getResultCode()));
				}
			}
			break;
		}
	}
}
