/*
 * Dispatches the VIP screen's request replies by msg.what. Profile (4640), pay item (8592),
 * session (6224) and template (8608) replies first close the shared progress dialog. Each then
 * either updates the activity or shows the server's error in a button dialog. A successful profile
 * reply starts a notice fetch, and a successful template reply starts a new profile fetch; both
 * post their replies to activity.handler. A notice reply (8704) that carries notices stores the
 * new dateline, flags unread notices, broadcasts NEWSYSNOTICE and posts a notification.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.ChatUtils;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.project.im.model.PushMessage;
import alvoVan.max.request.NotifyRequest;
import alvoVan.max.request2.PayItemRequest;
import alvoVan.max.request2.ProfileRequest3;
import alvoVan.max.request2.SessionRequest;
import alvoVan.max.request2.TemplateRequest;

import java.util.List;

final class GetVipHandler2 extends Handler {
	private GetVipActivity activity;

	GetVipHandler2(GetVipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
        CustomDialog progressDialog;
		switch (msg.what) {
            case 4640:
                progressDialog = this.activity.progressDialog;
                if (progressDialog != null) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
                // Only a successful reply is acted on; a failed profile reply just closes the
                // dialog and shows nothing.
                final ProfileRequest3 task = (ProfileRequest3) msg.obj;
                if (task.isSuccess()) {
                    if (task != null) {
                        this.activity.showVipStatus(task.getProfile());
                        // fetch system notices newer than the stored dateline, or from the last two days
                        NotifyRequest getVipRequest = new NotifyRequest(this.activity.handler,
                                this.activity
                                        .getSharedPreferences("unread_notice", 0)
                                        .getString("dateline",
                                                Long.toString((System.currentTimeMillis() / 1000) - 172800)));
                        new Thread(getVipRequest).start();
                        return;
                    }
                    return;
                }
                return;
            case 8592:
                progressDialog = this.activity.progressDialog;
                if (progressDialog != null) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
                PayItemRequest dateDiscountRequest3 = (PayItemRequest) msg.obj;
                if (dateDiscountRequest3.isSuccess()) {
                    // On success, the pay items go to showDiscountChoices. On
                    // failure, the error appears in a button dialog.
                    this.activity.showDiscountChoices(dateDiscountRequest3.getPayItems());
                    return;
                }
                DialogFactory.createButtonDialog(this.activity, null, null, dateDiscountRequest3.getErrorMessage(dateDiscountRequest3.getResultCode()), null, null,
                        -2, -1, null);
                return;
            case 6224:
                progressDialog = this.activity.progressDialog;
                if (progressDialog != null) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
                SessionRequest loginRequest = (SessionRequest) msg.obj;
                if (loginRequest.isSuccess()) {
                    // A successful session reply with null content is silently dropped; otherwise
                    // the content object acts on the activity itself.
                    if (loginRequest.getContent() != null) {
                        loginRequest.getContent().handle(this.activity);
                        return;
                    }
                    return;
                }
                DialogFactory.createButtonDialog(this.activity, null, null, loginRequest.getErrorMessage(loginRequest.getResultCode()), null, null, -2,
                        -1,
                        null);
                return;
            case 8608:
                progressDialog = this.activity.progressDialog;
                if (progressDialog != null) {
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
                TemplateRequest pickUpRequest = (TemplateRequest) msg.obj;
                if (pickUpRequest.isSuccess()) {
                    // Even a successful reply can lack content, in which case the error message
                    // for its result code is shown.
                    if (pickUpRequest.getContent() == null) {
                        DialogFactory.createButtonDialog(this.activity, null, null, pickUpRequest.getErrorMessage(pickUpRequest.getResultCode()), null, null,
                                -2, -1, null);
                    } else {
                        pickUpRequest.getContent().handle(this.activity);
                    }
                    // After every successful template reply, with or without content, the profile
                    // is requested again for the current account, and a ProfileRequest3 reply is
                    // what case 4640 handles.
                    new Thread(new ProfileRequest3(this.activity.handler, "accountid:" + AppConfig.getAccount())).start();
                    return;
                }
                DialogFactory.createButtonDialog(this.activity, null, null, pickUpRequest.getErrorMessage(pickUpRequest.getResultCode()), null, null, -2,
                        -1,
                        null);
                return;
            case 8704:
                // This case leaves the progress dialog alone, and an empty list changes nothing,
                // so the next fetch reuses the old dateline.
                NotifyRequest notifyTask = (NotifyRequest) msg.obj;
                List<PushMessage> list = notifyTask.notifies;
                if (list.size() > 0) {
                    SharedPreferences.Editor editor = this.activity.getSharedPreferences("unread_notice", 0).edit();
                    // The server time becomes the new dateline, so the next fetch started in case
                    // 4640 asks only for later notices.
                    editor.putString("dateline", notifyTask.getServerTime());
                    editor.putBoolean("has_unread", true);
                    // Values are committed before the broadcast, so a receiver that reads these
                    // preferences already sees has_unread set.
                    editor.commit();
                    // NoticeReceiver reacts to this action by showing its unread counter.
                    this.activity.sendBroadcast(new Intent("com.qiaoyu.broadcast.NEWSYSNOTICE"));
                    PushMessage message = PushMessage.fromList(list);
                    // fromList can return null, in which case no notification is shown.
                    if (message != null) {
                        ChatUtils.showRecentContactNotification(this.activity.getApplicationContext(),
                                "qiaoyu_sys_notice", message.getContent(), message, "系统通知");
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
		}
	}
}
