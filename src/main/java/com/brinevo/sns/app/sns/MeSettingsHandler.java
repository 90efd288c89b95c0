/*
 * Main-thread handler for MeSettingsActivity that receives the profile reply and drives a two-step
 * password recovery. The profile reply (4640) clears needRefresh, then either stores the
 * ProfileRequest3 profile in personalInfo or offers retry and cancel. Recovery runs as a first
 * TypedRequest (4992), a confirmation dialog given this handler and code 101, a second
 * TypedRequest (5008) and a final message dialog. Each step dismisses activity.waitDialog and may
 * store a new dialog there; code 102 only dismisses it.
 */
package com.brinevo.sns.app.sns;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request.TypedRequest;
import alvoVan.max.request2.ProfileRequest3;

/**
 * 自定义Handler处理类
 */
final class MeSettingsHandler extends Handler{
	
	//引用MeSettingsActivity的对象
	final MeSettingsActivity activity;

	//有参的构造函数
	 MeSettingsHandler(MeSettingsActivity instance ) {
		
		 //传递调用该类对象的类对象MeSettingsActivity到该类中
		  this.activity=instance;
		 
	 }
	 
		/**
		 * 用于接收消息
		 */
		public final void handleMessage(Message msg){
			
			switch (msg.what){
			// needRefresh is cleared before anything else, so from here on dismissing a dialog no
			// longer finishes the activity through the dismiss listeners.
			case 4640: // 用户个人信息请求返回

				this.activity.needRefresh = false;

				// 取消等待提示框
				CustomDialog dialog = this.activity.waitDialog;
				if (dialog != null) {
					try {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				// 服务器响应消息
				ProfileRequest3 response = (ProfileRequest3) msg.obj;

				// 判断请求是否成功
				if (response.isSuccess()) {
					
					if (response != null) {
						
						// 获取个人信息
						this.activity.personalInfo = response.getProfile();

					}
				} else { // 请求不成功
					
					
					// 判断当前页面是否正在结束
					if (!this.activity.isFinishing()) {
						
						/**
						 *  获取错误码
						 */
						int resultCode = response.getResultCode();
						// 通过获取错误码来获取错误描述
						String errorHint = response.getErrorMessage(resultCode);

						// 创建警告提示框,提示是否重新获取
						AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
						// 设置对话框标题
						builder.setTitle("温馨提示");
						// 设置提示内容
						builder.setMessage("获取个人信息失败，" + errorHint);
						// 设置正面确定操作，并添加监听事件
						builder.setPositiveButton("重新获取", new RefreshDataDialogListener(MeSettingsHandler.this));
						builder.setNegativeButton("取消", new ExitDialogClickListener(MeSettingsHandler.this));
						// 显示警告提示框
						builder.show();

					}

				}
				break;
			case 4992: // 找回密码请求

				// 取消等待提示框
				CustomDialog dialog1 = this.activity.waitDialog;
				if (dialog1 != null) {
					try {
						if (dialog1.isShowing()) {
							dialog1.dismiss();
						}
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				
				// 服务器响应消息
				TypedRequest response1 = (TypedRequest) msg.obj;
				// An arg1 of 0 stores a button dialog given this handler and code 101 in
				// waitDialog, so confirming continues the recovery; any other arg1 only shows the
				// description.
				if(msg.arg1==0){
					//创建自定义提示框，提示是否执行找回密码操作
					this.activity.waitDialog = DialogFactory.createButtonDialog(this.activity, MeSettingsHandler.this, "找回密码", response1.getResultDescription(), null, null, 101, -1, null);
				}else{
					// 弹出提示框
					DialogFactory.createButtonDialog(this.activity, null, "找回密码", response1.getResultDescription(), null, null, 0, -1, null);		
				}
				
				
				break;
			// Code 102 only dismisses waitDialog, for example the confirmation dialog stored by
			// the 4992 case.
			case 102:// 取消等待提示框

				CustomDialog dialog2 = this.activity.waitDialog;
				if (dialog2 != null) {
					try {
						if (dialog2.isShowing()) {
							dialog2.dismiss();
						}
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}

				break;
			case 101: // 确定找回密码

				
				// Phone binding picks the channel again: type 2 with the phone number, otherwise
				// type 1 with no address; code 5008 is passed to the request, matching the case
				// below.
				if("1".equals(this.activity.personalInfo.isBindingPhone)){ // 借用手机
					
					// 等待进度条
					this.activity.waitDialog = DialogFactory.createMessageDialog(this.activity, false, "正在处理...");
					// 实例化找回密码的TypedRequest对象
					TypedRequest typedRequest2 = new TypedRequest(this.activity.handler, 5008, "2",this.activity.personalInfo.phone);
					// 开启线程
					new Thread(typedRequest2).start();
					
				}else{ // 借用邮箱
					
					// 等待进度条
					this.activity.waitDialog = DialogFactory.createMessageDialog(this.activity, false, "正在处理...");
					// 实例化找回密码的TypedRequest对象
					TypedRequest typedRequest2 = new TypedRequest(this.activity.handler, 5008, "1");
					// 开启线程
					new Thread(typedRequest2).start();
					
				}
				
				
				break;
				
			// Final step: the server's description is shown in a plain dialog that is given no
			// handler.
			case 5008: // 确定找回密码请求返回
				
                // 取消等待提示框
				CustomDialog dialog3 = this.activity.waitDialog;
				if (dialog3 != null) {
					try {
						if (dialog3.isShowing()) {
							dialog3.dismiss();
						}
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				
				// 获取服务器响应
				TypedRequest response2 = (TypedRequest) msg.obj;
				
				// 弹出提示框
				DialogFactory.createButtonDialog(this.activity, null, "找回密码", response2.getResultDescription(), null, null, 0, -1, null);		
				
				break;
			}
			
		}
}
