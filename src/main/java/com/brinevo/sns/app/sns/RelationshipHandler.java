/*
 * Applies request results posted to RelationshipActivity on the handler's thread, with msg.what
 * choosing the case and msg.obj holding the finished request. A profile result stores the profile,
 * records whether the info is filled in, and sets isRefreshing; it then starts a
 * NearbyUsersRequest whether or not the profile succeeded. Each list result calls
 * clearPendingRefresh, closes the loading dialog, and passes a non-null list to the matching
 * static show method. A status template either prepares its content or shows the failure text, and
 * 8448 opens the full who-viewed-me list.
 */
package com.brinevo.sns.app.sns;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.NearbyUsersRequest;
import alvoVan.max.request.VCardListTask;
import alvoVan.max.request.VcardListRequest2;
import alvoVan.max.request.VcardListRequest3;
import alvoVan.max.request2.ProfileRequest3;
import alvoVan.max.request2.TemplateRequest;

import java.io.Serializable;
import java.util.List;

final class RelationshipHandler extends Handler{

	private RelationshipActivity activity;
	
	RelationshipHandler(RelationshipActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			((View) msg.obj).postInvalidate();
			break;
		case 4640:
			ProfileRequest3 profileTask3 = (ProfileRequest3)msg.obj;
			if(profileTask3.isSuccess() && profileTask3 != null){
				this.activity.userInfo = profileTask3.getProfile();
				RelationshipActivity.showSeeAllCounts(this.activity);
				
				// Only the exact string "1" counts as filled in; any other value, including null,
				// writes false, so the preference is rewritten on every successful profile result.
				if("1".equals(this.activity.userInfo.infoFilled)){
					SharedPreferences sharedPreferences = MaxApplication.getInstance().getSharedPreferences("personal_settings", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("is_info_fullfilled", true);
					editor.commit();
				}else{
					SharedPreferences sharedPreferences = MaxApplication.getInstance().getSharedPreferences("personal_settings", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putBoolean("is_info_fullfilled", false);
					editor.commit();
				}
				
				// Only the exact string "true" sets isRefreshing, and VisitorsItemClickListener
				// checks this flag before it opens any visitor's profile or list.
				if("true".equals(profileTask3.getProfile().canViewVisitors)){
					this.activity.isRefreshing = true;
				}else{
					this.activity.isRefreshing = false;
				}
			}
			// This runs whether or not the profile request succeeded, so the nearby list always
			// loads next, and its result comes back through activity.dataHandler.
			new Thread(new NearbyUsersRequest(this.activity.dataHandler, this.activity.listType)).start();
			break;
		case 6528:
			RelationshipActivity.clearPendingRefresh(this.activity);
			CustomDialog localCustomDialog = this.activity.loadingDialog;
			if (localCustomDialog != null) {
				try {
					if (localCustomDialog.isShowing()) {
						localCustomDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException localBadTokenException) {
					localBadTokenException.printStackTrace();
				}
			}
			VcardListRequest2 vcardListTask2 = (VcardListRequest2)msg.obj;
			// A failed request or a null list leaves the gallery unchanged and shows no message.
			if(vcardListTask2.isSuccess()){
				List<VCard> fansList = vcardListTask2.getVcards();
				if(fansList != null){
					RelationshipActivity.showFriends(this.activity, fansList);
				}
			}
			
			break;
		case 8464:
			
			RelationshipActivity.clearPendingRefresh(this.activity);
			CustomDialog customDialog2 = this.activity.loadingDialog;
			if(customDialog2 != null){
				try {
					if(customDialog2.isShowing()){
						customDialog2.dismiss();
					}
					
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			NearbyUsersRequest nearbyUsersTask = (NearbyUsersRequest)msg.obj;
			if(nearbyUsersTask.isSuccess()){
				// The nearby-users list is shown in the visitors gallery.
				List<VCard> nearbyUsersList = nearbyUsersTask.getVcardList();
				if(nearbyUsersList != null){
					RelationshipActivity.showVisitors(this.activity, nearbyUsersList);
				}
			}
			
			break;
		case 6592:
			
			RelationshipActivity.clearPendingRefresh(this.activity);
			CustomDialog customDialog3 = this.activity.loadingDialog;
			if(customDialog3 != null){
				try {
					if(customDialog3.isShowing()){
						customDialog3.dismiss();
					}
					
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			TemplateRequest userStatusTask = (TemplateRequest)msg.obj;
			if(userStatusTask.isSuccess()){
				userStatusTask.getContent().prepare(this.activity);
			}else{
				DialogFactory.createButtonDialog(this.activity, null, null, userStatusTask.getResultDescription(), null, null, -2, -1, null);
			}
			break;
		// Who viewed me, from the attentions template (WhoViewedMeTemplate.prepare): its list opens.
		case 8448:
			// Unlike the other list cases, this one neither clears the pending refresh nor closes
			// the loading dialog; msg.obj must be a Serializable list.
			Bundle bundle = new Bundle();
			bundle.putString("title", "谁看过我");
			bundle.putSerializable("datalist", (Serializable) msg.obj);
			AccountSession.switchActivity(this.activity, MyFriendsActivity.class, bundle);
			break;
		case 8224:
			
			RelationshipActivity.clearPendingRefresh(this.activity);
			CustomDialog customDialog4 = this.activity.loadingDialog;
			if(customDialog4 != null){
				try {
					if(customDialog4.isShowing()){
						customDialog4.dismiss();
					}
					
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			VCardListTask vcardListTask3 = (VCardListTask)msg.obj;
			if(vcardListTask3.isSuccess()){
				List<VCard> myFriendsList = vcardListTask3.getVcards();
				if(myFriendsList != null){
					// A VCardListTask result is passed to showFans.
					RelationshipActivity.showFans(this.activity, myFriendsList);
				}
			}
			break;
		case 8800:
			
			RelationshipActivity.clearPendingRefresh(this.activity);
			CustomDialog customDialog5 = this.activity.loadingDialog;
			if(customDialog5 != null){
				try {
					if(customDialog5.isShowing()){
						customDialog5.dismiss();
					}
					
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			VcardListRequest3 vcardListTask = (VcardListRequest3)msg.obj;
			if(vcardListTask.isSuccess()){
				List<VCard> myServerList = vcardListTask.getVcardList();
				if(myServerList != null){
					// A VcardListRequest3 result, read through getVcardList, fills the
					// customer-service gallery.
					RelationshipActivity.showServers(this.activity, myServerList);
				}
			}
			break;
		}
	}
}
