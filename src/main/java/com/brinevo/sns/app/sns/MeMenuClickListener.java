/*
 * Routes clicks from the Me screen's menu rows by view id. Most rows open another screen through
 * AccountSession.switchActivity, and many pass the activity's userInfo under the key "personal".
 * Phone and mail binding use startActivityForResult with request codes 202 and 201 instead, so
 * their results come back to MeActivity. The cases that read userInfo need it to be set before the
 * menu is used, and ids not listed here are ignored.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lordafen.complete.AppWallSDK;
import com.brinevo.sns.app.R;
import com.brinevo.sns.app.account.AboutZSBActivity;
import com.brinevo.sns.app.tools.AccountSession;

final class MeMenuClickListener implements View.OnClickListener {
	private MeActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 */
	MeMenuClickListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Both are created only by the cases that need them; the other cases pass null or no
		// bundle.
		Intent intent = null;
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.me_fortune_main_personalinfo_rlayout_baseInfo:// 基本资料信息
			bundle = new Bundle();
			bundle.putSerializable("personal",
					this.activity.userInfo);
			AccountSession.switchActivity(activity,
					MeBaseInfoActivity.class,
					bundle);
			break;
		case R.id.me_fortune_main_personalinfo_rlayout_signature:// 个性签名
			bundle = new Bundle();
			bundle.putSerializable("personal",
					this.activity.userInfo);
			AccountSession.switchActivity(activity,
					SignatureSettingActivity.class,
					bundle);
			break;
		case R.id.me_fortune_main_personalinfo_rlayout_personalshow:// 个人秀
			bundle = new Bundle();
			bundle.putSerializable("personal",
					this.activity.userInfo);
			AccountSession.switchActivity(activity,
					PersonalShowSettingActivity.class,
					bundle);
			break;
		// The VIP screen gets only the VIP flag and the expiry date, not the whole profile.
		case R.id.me_main_rlayout_goVip: // vip
			bundle = new Bundle();
			bundle.putBoolean("isVip", activity.isVip);
			bundle.putString("expireDate", activity.userInfo.expireDate);
			AccountSession.switchActivity(activity,
					GetVipActivity.class, bundle);
			break;
		case R.id.me_main_rlayout_downloadforcash:

			// The app wall is launched through its SDK, with no bundle and no reference to this
			// activity.
			AppWallSDK.launchActivity();

			break;
		case R.id.me_main_rlayout_greatgift:

			AccountSession.switchActivity(activity,
					PresentGiftActivity.class,
					null);

			break;
		case R.id.me_main_tv_seeAllgifts:
			// 我的礼物
			AccountSession.switchActivity(activity,
					MyGiftActvitiy.class,
					null);

			break;
		// The fortune screen gets the presented value as a separate string, as well as the full
		// profile.
		case R.id.me_main_rlayout_gofortune:
			bundle = new Bundle();
			bundle.putString("isPresented",
					activity.userInfo.presented);
			bundle.putSerializable("personal",
					activity.userInfo);
			AccountSession.switchActivity(activity,
					FortuneCenterActivity.class,
					bundle);
			break;
		case R.id.me_main_rlayout_phonebanding:
			// 绑定手机
			bundle = new Bundle();
			bundle.putSerializable("personal",
					activity.userInfo);
			// False tells the binding screen it was not reached from the fullfill path.
			bundle.putBoolean("isfromfullfill", false);
			intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(activity, PhoneSettingActivity.class);
			// The code 202 differs from mail's 201, so the result handler can tell which binding
			// screen returned.
			activity.startActivityForResult(intent,
					202);
			break;
		case R.id.me_main_rlayout_mailbanding:
			bundle = new Bundle();
			bundle.putSerializable("personal",
					activity.userInfo);
			bundle.putBoolean("isfromfullfill", false);
			intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(activity, MailSettingActivity.class);
			activity.startActivityForResult(intent,
					201);
			break;

		// Opens the trends screen with action 2 plus this user's account id and nickname, not the
		// whole profile.
		case R.id.me_main_rlayout_newstatuesMe:// 新鲜事儿
			bundle = new Bundle();
			bundle.putInt("action", 2);
			bundle.putString("accountid", activity.userInfo.accountId);
			bundle.putString("nickname", activity.userInfo.nickname);
			AccountSession.switchActivity(activity,
					FriendsNewTrendsActivity.class,
					bundle);
			break;

		case R.id.me_main_rlayout_setting: // 点击设置按钮
			bundle = new Bundle();
			bundle.putSerializable("personal",
					activity.userInfo);
			AccountSession.switchActivity(activity,
					MeSettingsActivity.class,
					bundle);
			break;

		case R.id.me_main_rlayout_about:// 关于
			AccountSession.switchActivity(activity,
					AboutZSBActivity.class,
					null);
			break;

		default:
			break;
		}

	}
}
