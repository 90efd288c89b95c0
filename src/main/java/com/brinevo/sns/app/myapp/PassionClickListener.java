/*
 * Dispatches the dating hall's buttons on PassionMainActivity. Back finishes the activity, sign-up
 * and history go to the page controller, hot friends starts a search, and the city, horoscope and
 * advanced search buttons each open their own screen.
 */
package com.brinevo.sns.app.myapp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.common.IntentKeys;
import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.task.FriendSearchTask;

/**
 * 约会大厅的按钮: 返回, 报名, 记录, 热门交友, 同城约会, 星座约会, 高级搜索
 */
final class PassionClickListener implements View.OnClickListener {
	private final PassionMainActivity activity;

	PassionClickListener(PassionMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * The button's own label becomes the next screen's title, so v must be a Button.
	 */
	private void open(Class screen, View v) {
		Bundle bundle = new Bundle();
		bundle.putString(IntentKeys.TITLE, ((Button) v).getText().toString());
		AccountSession.switchActivity(activity, screen, bundle);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_id:
			activity.finish();
			break;
		case R.id.baoming_id:
			activity.pageController.signUp();
			break;
		case R.id.history_id:
			activity.pageController.openHistory();
			break;
		case R.id.hotfriend_id:
			// The dialog is created before the search thread starts, and PassionHandler dismisses
			// it when the HOT reply arrives. The search asks for page "1" with an empty query.
			activity.loadingDialog = DialogFactory.createMessageDialog(activity, false,
					activity.getResources().getString(R.string.prog_msg));
			new Thread(new FriendSearchTask(activity.handler, PassionPageController.HOT, "", "1", IntentKeys.SEARCH_PARAM)).start();
			break;
		case R.id.city_dating_id:
			open(CityDatingApp.class, v);
			break;
		case R.id.xingzuo_dating_id:
			open(HoroscopeDatingApp.class, v);
			break;
		case R.id.high_search_id:
			open(HighSearchApp.class, v);
			break;
		default:
			break;
		}
	}
}
