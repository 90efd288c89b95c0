/*
 * Applies the results of gift-screen requests to a GiftActvitiy on the handler's thread, with
 * msg.what choosing the case and msg.obj carrying the payload. Codes 1 and 2 refresh the gift
 * adapter or set the popup icon. The catalog result fills the gift grid or offers a retry. The
 * send result delivers the gift as an IM chat message and saves it locally. The purchase result
 * shows a toast, and the friend-list result opens MyFriendsActivity to choose a recipient,
 * carrying the selected gift along.
 */
package com.brinevo.sns.app.sns;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.im.ChatMessageUtils;
import com.brinevo.sns.app.im.ImageChatMessage;
import com.brinevo.sns.app.tools.AccountSession;
import com.brinevo.sns.app.dialog.ToastHelper;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.GiftCatalogTask;
import alvoVan.max.request.SettingsBean;
import alvoVan.max.request.VcardListRequest2;
import alvoVan.max.request2.TemplateRequest;
import alvoVan.max.data.GiftBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

final class GiftHandler extends Handler {
	final GiftActvitiy activity;

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that creates it, so
	 * this must be built on the UI thread for the view and dialog calls below to work.
	 */
	GiftHandler(GiftActvitiy activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.activity.giftAdapter.notifyDataSetChanged();
			break;
		case 2:
			this.activity.popupIcon.setImageDrawable((Drawable) msg.obj);
			break;
		case 5904: {
			// The loading flag is cleared before the payload is checked, so it resets whether the
			// catalog request succeeded or failed.
			this.activity.loading = false;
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
			GiftCatalogTask localGiftCatalogTask = (GiftCatalogTask) msg.obj;
			// A successful result with a null gift list shows nothing and offers no retry.
			if (localGiftCatalogTask.isSuccess()) {
				ArrayList<GiftBean> gifts=localGiftCatalogTask.getGifts();
				if (gifts != null) {
					this.activity.showGifts(gifts);
				}
			} else {
				// The alert is skipped while the activity is finishing, because a dialog cannot be
				// attached to a closing window.
				if (!this.activity.isFinishing()) {
					String description=localGiftCatalogTask.getErrorMessage(localGiftCatalogTask.getResultCode());
					new AlertDialog.Builder(this.activity)
							.setTitle("温馨提示")
							.setMessage("获取礼物失败，"+description)
							.setPositiveButton("重新获取", new RetryDialogListener(this))
							.setNegativeButton("取消", new FinishDialogListener(this)).show();
				}
			}
		}
		break;
		case 6256: {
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
			TemplateRequest templateRequest= (TemplateRequest) msg.obj;
			// When the request succeeds, a non-null content object handles the outcome itself;
			// only when content is null and the error code is 0 is the gift actually sent.
			if (templateRequest.isSuccess()) {
				if (templateRequest.getContent() != null) {
					templateRequest.getContent().handle(this.activity);
				} else {
					if (templateRequest.getErrorCode() == 0){
						String accountId=this.activity.accountId;
						GiftActvitiy giftActivity = this.activity;
						SettingsBean giftInfo = this.activity.giftInfo;
						try {
							String domain = AppConfig.getImDomain();
							// indexOf matches the domain anywhere in the id, so an id already
							// containing it is left unchanged, and any other id gets the domain
							// appended.
							if (accountId.indexOf(domain) == -1) {
								accountId = accountId + domain;
							}
							alvoVan.max.project.im.service.Message chatMessage = new alvoVan.max.project.im.service.Message(accountId,
									(byte) 0);
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("msgGift", "gift");
							// The gift-name key takes giftInfo.coinAmount and the image-url key
							// takes giftInfo.label, and the saved ImageChatMessage uses the same
							// two fields.
							map.put("msgGiftName", giftInfo.coinAmount);
							map.put("msgGiftImgurl", giftInfo.label);
							chatMessage.setBody("" + new JSONObject(map));
							ChatMessageUtils.dispatchMessage(giftActivity, chatMessage);
							// The gift is saved locally only after dispatchMessage returns. If
							// dispatchMessage throws, the save is skipped.
							ChatMessageUtils.saveMessage(giftActivity, accountId, new ImageChatMessage(accountId, giftInfo.coinAmount, giftInfo.label));
						} catch (RemoteException e) {
							// A RemoteException is only printed; the flow continues to the result
							// dialog below.
							e.printStackTrace();
						} catch (IllegalStateException e) {
							// IM service is unavailable: ask it to restart
							MaxApplication application = (MaxApplication) giftActivity.getApplication();
							Intent intent = new Intent("QIAOYUJIAOYOU_SNS_IM_ACTION");
							intent.putExtra("flag", 10001);
							application.sendBroadcast(intent);
							e.printStackTrace();
						}
						// Reached after a successful send and after either caught exception, so
						// the server's description appears in every case with error code 0; any
						// other error code shows nothing.
						DialogFactory.createButtonDialog(activity, null, null, templateRequest.getResultDescription(), null, null, -2, -1, null);
					}
				}
			} else {
				// On failure the server's result description is shown in a button dialog.
				DialogFactory.createButtonDialog(activity, null, null, templateRequest.getResultDescription(), null, null, -2, -1, null);
			}
		}
		break;
		case 6257: {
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
			TemplateRequest templateRequest= (TemplateRequest) msg.obj;
			// A purchase shows the success toast only when there is no content object and the
			// error code is 0; a success with any other error code shows nothing.
			if (templateRequest.isSuccess()) {
				if (templateRequest.getContent() != null) {
					templateRequest.getContent().handle(this.activity);
				} else {
					if (templateRequest.getErrorCode() == 0){
						new ToastHelper(activity, "购买礼物成功");
					}
				}
			}else{
				DialogFactory.createButtonDialog(activity, null, null, templateRequest.getResultDescription(), null, null, -2, -1, null);
			}
		}
		break;
		case 6528: {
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
			// This result supplies the user's friend list for choosing who receives the gift.
			VcardListRequest2 vcardListRequest=(VcardListRequest2) msg.obj;
			if(vcardListRequest.isSuccess()){
				List<VCard> fansList=vcardListRequest.getVcards();
				if(fansList!=null){
					Bundle bundle=new Bundle();
					bundle.putSerializable("datalist",(Serializable)fansList);
					bundle.putString("title", "我的好友");
					// The "sendingGift" flag and the "giftBean" extra tell MyFriendsActivity to
					// list the friends as gift recipients.
					bundle.putBoolean("sendingGift", true);
					
					SettingsBean giftBean=this.activity.giftInfo;		//礼物显示
					// The SettingsBean fields are copied across as id from key, name from
					// coinAmount, price from link and url from label.
					GiftBean gifdisplay=new GiftBean();
					gifdisplay.id=giftBean.key;
					gifdisplay.name=giftBean.coinAmount;
					gifdisplay.price=giftBean.link;
					gifdisplay.url=giftBean.label;
					
					bundle.putSerializable("giftBean",gifdisplay);
					AccountSession.switchActivity(this.activity, MyFriendsActivity.class, bundle);
				}else{
					// A successful request that returns a null list shows a toast instead of
					// opening the list.
					new ToastHelper(activity, "您暂时还未有好友，快去发现吧！！");
				}
			}else{
				this.activity.isFinishing();
			}
			// Runs for every outcome of this case, so the gift dialog closes whether the list
			// opened, a toast appeared or the request failed.
			this.activity.giftDialog.dismiss();
		}
		break;
		}
	}
}
