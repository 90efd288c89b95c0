/*
 * Handles the buttons of the silver-bean screen. Earning opens the app wall. Buying starts an
 * exchange-rate request on a worker thread and shows a loading dialog. Help opens the explanation
 * screen, and the title buttons go back or open recent contacts.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lordafen.complete.AppWallActivity;
import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.common.RequestKeys;
import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.request2.ExchangeRateRequest;

/**
 * 我的银豆点击监听器
 */
final class GoldManagerClickListener implements View.OnClickListener {
	
	private GoldManagerApp app;
	
	GoldManagerClickListener(GoldManagerApp app) {
		
		this.app = app;
		
	}
	
	@Override
	public final void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.app_for_gold_btn:
			
			// 赚银豆
			
			AccountSession.switchActivity(app, AppWallActivity.class, null);
			
			break;
			
		case R.id.buygold_btn:
			
			// 购买银豆
			
			Thread thread = new Thread(new ExchangeRateRequest(app.handler));
			
			thread.start();
			
			// The loading dialog is stored on the app so the handler's 6192 case can close it when
			// the rate result is handled.
			app.loadingDialog = DialogFactory.createMessageDialog(app.context, false, "获取中...");
			
			break;
			
		case R.id.goldhelp_btn:
			
			// 银豆说明
			
			Bundle b = new Bundle();
			
			// The help text comes from the gold_explain string resource and is passed together
			// with a title in the Bundle.
			b.putString(RequestKeys.contentKey, app.getResources().getString(R.string.gold_explain));
			
			b.putString(RequestKeys.titleKey, "银豆说明");
			
			AccountSession.switchActivity(app.context, GoldBeanExplainApp.class, b);
			
			break;
			
		case R.id.tl_back:
			
			// 返回 
			
			app.finish();
			
			break;
			
		case R.id.tl_records:
			
			app.startActivity(new Intent(app.context, RecentContactActivity.class));
			
			break;
			
			
		}
		
	}
	
}
