/*
 * Applies background replies for the friends screen on the main thread, keyed by msg.what. Code 1
 * redraws the view passed in obj. Code 6256 carries the gift-sending TemplateRequest: after the
 * wait dialog closes, it either calls prepare on returned content, or on error code 0 sends the
 * gift as an IM message to the friend in extraTag. In that case it saves the message locally,
 * toasts and closes the screen; a failed request shows its error text in a dialog. Codes 6528,
 * 8224, 8464 and 8800 each carry a different list request and append any vcards it returns.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.im.ChatMessageUtils;
import com.brinevo.sns.app.im.ImageChatMessage;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.NearbyUsersRequest;
import alvoVan.max.request.VCardListTask;
import alvoVan.max.request.VcardListRequest2;
import alvoVan.max.request.VcardListRequest3;
import alvoVan.max.request2.TemplateRequest;
import alvoVan.max.data.GiftBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

final class MyFriendsHandler extends Handler {

    private MyFriendsActivity activity;

    MyFriendsHandler(MyFriendsActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        CustomDialog dialog = null;
        switch(msg.what){
            case 1:
                View view = (View) msg.obj;
                // msg.obj must be a View; any other object makes the cast throw.
                view.postInvalidate();
                break;
            case 6256:
                // The wait dialog is dismissed only if still showing; a BadTokenException is
                // printed and the reply is still processed.
                dialog = activity.waitDialog;
                if(dialog != null){
                    try{
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                    }catch(WindowManager.BadTokenException e){
                        e.printStackTrace();
                    }
                }
                final TemplateRequest template = (TemplateRequest) msg.obj;
                if (template.isSuccess()) {
                    // Success with content hands off to that content's prepare; only when there is
                    // no content and the error code is 0 is the gift treated as sent here. Success
                    // with no content and a nonzero code does nothing after the dialog closes.
                    if(template.getContent() != null){ // 有返回值
                        template.getContent().prepare(activity);
                    } else if(template.getErrorCode() == 0){
                        // The IM domain suffix makes the account id a chat address.
                        final String jid = activity.extraTag + AppConfig.getImDomain();
                        MyFriendsActivity target = activity;
                        GiftBean bean = activity.giftBean;
                        try {
                            // 构造礼物消息并发送，同时保存消息到本地
                            String domain = AppConfig.getImDomain();
                            String to = jid;
                            // Leaves to unchanged when it already contains the domain, as jid
                            // built above does.
                            if (to.indexOf(domain) == -1) {
                                to += domain;
                            }
                            alvoVan.max.project.im.service.Message imMessage = new alvoVan.max.project.im.service.Message(to, (byte) 0);
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("msgGift", "gift");
                            map.put("msgGiftName", bean.name);
                            map.put("msgGiftImgurl", bean.url);
                            // The body is a JSON object of three strings: a gift marker, the gift
                            // name and the image URL from the activity's giftBean.
                            JSONObject jsonObject = new JSONObject(map);
                            String body = jsonObject.toString();
                            imMessage.setBody(body);

                            // The message is dispatched before it is saved, so if dispatch throws,
                            // the local save is skipped.
                            ChatMessageUtils.dispatchMessage(target, imMessage);

                            ImageChatMessage chatMessage = new ImageChatMessage(to, bean.name, bean.url);
                            ChatMessageUtils.saveMessage(target, to, chatMessage); //保存消息到本地

                        } catch (RemoteException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            // An IllegalStateException from dispatch broadcasts an intent with
                            // flag 10001 through the application; nothing here waits on it.
                            MaxApplication maxApplication = (MaxApplication) activity.getApplication();
                            Intent bindIntent = new Intent("QIAOYUJIAOYOU_SNS_IM_ACTION");
                            bindIntent.putExtra("flag", 10001);
                            maxApplication.sendBroadcast(bindIntent);
                            e.printStackTrace();
                        }
                        new ToastHelper(activity, "赠送礼物成功");
                        activity.finish();
                    }
				} else {
					// On failure, the request's result description is shown as the message of a
					// button dialog.
					String errorMsg = template.getResultDescription();
					DialogFactory.createButtonDialog(activity, null, null,
							errorMsg, null, null, -2, -1, null);
				}
                break;
            // Appends only on a non-null list; appendDataList hides the footer.
            case 6528:
                VcardListRequest2 newPushRequest2 = (VcardListRequest2) msg.obj;
                if(newPushRequest2.isSuccess()){
                    List<VCard> list = newPushRequest2.getVcards();
                    if(list != null){
                        activity.appendDataList(list);
                    }
                }else{
                    // The same timeout toast is shown for any failure, and it is skipped once the
                    // activity is finishing.
                    if(!activity.isFinishing()){
                        new ToastHelper(activity, "网络连接超时！");
                    }
                }
                break;
            case 8224:
                // The footer is hidden before success is checked, so a failed load also removes
                // it.
                activity.footerView.setVisibility(View.GONE);
                VCardListTask vcardTaskReq = (VCardListTask) msg.obj;
                if (vcardTaskReq.isSuccess()) {
                    //成功
                    List<VCard> list = vcardTaskReq.getVcards();
                    if(list != null){
                        activity.appendDataList(list);
                    }
                } else {
                    if(!activity.isFinishing()){
                        new ToastHelper(activity, "网络连接超时！");
                    }
                }
                break;
            case 8464:
                activity.footerView.setVisibility(View.GONE);
                // Unlike the other list cases, this reads getVcardList from a NearbyUsersRequest
                // and uses its own failure text.
                NearbyUsersRequest nearbyUsersReq = (NearbyUsersRequest)msg.obj;
                if (nearbyUsersReq.isSuccess()) {
                    //成功
                    List<VCard> list = nearbyUsersReq.getVcardList();
                    if(list != null){
                        activity.appendDataList(list);
                    }
                } else {
                    if(!activity.isFinishing()){
                        new ToastHelper(activity, "获得谁看过我列表网络连接超时！");
                    }
                }
                break;
            case 8800:
                activity.footerView.setVisibility(View.GONE);
                // Same steps as 8224, using a VcardListRequest3 and its getVcardList.
                VcardListRequest3 newPushRequest = (VcardListRequest3)msg.obj;
                if(newPushRequest.isSuccess()){
                    List<VCard> list = newPushRequest.getVcardList();
                    if(list != null){
                        activity.appendDataList(list);
                    }
                } else {
                    if(!activity.isFinishing()){
                        new ToastHelper(activity, "网络连接超时！");
                    }
                }
                break;
        }
    }

}
