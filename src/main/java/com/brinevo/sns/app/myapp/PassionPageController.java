/*
 * Holds the dating hall's actions for PassionMainActivity: starting a sign-up search whose reply
 * comes back to the activity's handler, keeping a history of matched people, and opening the
 * search-result screen. The history list is static, so all instances share it and it lasts only as
 * long as the process.
 */
package com.brinevo.sns.app.myapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.brinevo.sns.app.common.IntentKeys;
import com.brinevo.sns.app.sns.VCard;
import com.brinevo.sns.app.tools.AccountSession;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import alvoVan.max.data.UserInfo;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.task.FriendSearchTask;

/**
 * 约会大厅: 报名速配 (找异性会员), 速配记录 (本次运行中速配到的人, 新的在前), 打开搜索结果
 */
final class PassionPageController {
	/** 0x305 报名速配的结果, 0x306 热门交友 */
	static final int SIGN_UP = 0x305;
	static final int HOT = 0x306;

	private static final List history = new ArrayList();

	private final PassionMainActivity activity;

	PassionPageController(PassionMainActivity activity) {
		this.activity = activity;
	}

	void signUp() {
		activity.showCallingDialog();
		activity.progressAnimation.start();
		UserInfo me = MaxApplication.getInstance().getCurrentUser();
		// A current user with role "2" searches with "role:1"; any other role, or no current user,
		// searches with "role:2".
		String role = me != null && "2".equals(me.getRole()) ? "1" : "2";
		new Thread(new FriendSearchTask(activity.handler, SIGN_UP, "role:" + role, "1", IntentKeys.SEARCH_PARAM)).start();
	}

	/** 速配到的人记入记录 */
	static void record(List vcards) {
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		// Walking backwards and inserting at index 0 keeps the batch's order at the front: [A, B]
		// becomes A, B followed by the older rows. All rows from one call share the same minute
		// timestamp.
		for (int i = vcards.size() - 1; i >= 0; i--) {
			VCard vcard = (VCard) vcards.get(i);
			HashMap row = new HashMap();
			row.put("photo", vcard.photoUrl);
			row.put("name", vcard.nickname);
			row.put("date", date);
			row.put("account", vcard.accountId);
			history.add(0, row);
		}
	}

	void openHistory() {
		Bundle bundle = new Bundle();
		// The list is copied, so later records do not change the list handed over; the row maps
		// themselves are shared.
		bundle.putSerializable(IntentKeys.LIST, new ArrayList(history));
		AccountSession.switchActivity(activity, DatingHistoryActivity.class, bundle);
	}

	/** 搜索结果页; 查询条件作为 EXTRA_ID 带去, 用来翻页 */
	static void showResult(Activity from, FriendSearchTask task, String title, String promptCode) {
		if (!task.isSuccess()) {
			Toast.makeText(from, task.getErrorMessage(task.getResultCode()), Toast.LENGTH_SHORT).show();
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString(IntentKeys.TITLE, title);
		bundle.putSerializable(IntentKeys.LIST, (Serializable) task.getVcards());
		bundle.putSerializable(IntentKeys.PAGE_INFO, task.getPageInfo());
		bundle.putString(IntentKeys.PROMPT_CODE, promptCode);
		bundle.putString(IntentKeys.EXTRA_ID, task.getQuery());
		AccountSession.switchActivity(from, HistoryDatingDetail.class, bundle);
	}
}
