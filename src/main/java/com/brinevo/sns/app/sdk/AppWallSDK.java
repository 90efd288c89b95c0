/*
 * Provides a static entry point for an app wall: init stores seller credentials, a device
 * identifier and a channel id in the "mMessage" preferences, and initParams records an ad
 * container and requests remote ad data once. The two onResume variants either rebuild the ad view
 * from jsonData or show or hide the trigger view depending on whether an account is saved. State
 * lives in static fields, so init must run before startAppWall, which starts AppWallActivity from
 * the stored mContext. Remote requests go through RemoteDataTask and report to one shared
 * SdkDataCallback.
 */
package com.brinevo.sns.app.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.brinevo.sns.app.sdk.data.DataCallback;
import com.brinevo.sns.app.sdk.data.StatisticInfo;
import com.brinevo.sns.app.sdk.common.RemoteConfig;
import com.brinevo.sns.app.sdk.common.RemoteDataTask;
import com.brinevo.sns.app.sdk.common.SdkUtil;
import com.brinevo.sns.app.sdk.common.WallAdView;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class AppWallSDK {

	static Context curContext; 
	static Timer timer;
	private static LinearLayout adView;
	private static Context mContext;
	private static View view;
	static String jsonData;
	
	public static boolean isGoldWall;
	public static boolean SERVICELAUNCHED = false;
	public static LinkedList downKeyList = new LinkedList();
	public static LinkedHashMap downloadMap = new LinkedHashMap();
	
	public String labelString;

	protected void LableMethod() {
	}

	/**
	 * Chooses a mode from the credentials. Both null selects non-gold mode, and both present
	 * selects gold mode and saves them under "sid" and "aky". Exactly one null only logs an error,
	 * leaving isGoldWall as it was and saving no credentials.
	 */
	public static void init(Context context, String sellerId, String sellerKey) {
		mContext = context;
		SharedPreferences mSelfPreference = context.getSharedPreferences("mMessage", 0); // 取出自身的SharedPreference信息
		SharedPreferences.Editor mPreferencesActivityEditor = mSelfPreference.edit();
		if(sellerId == null & sellerKey == null){
			isGoldWall = false;
		} else if(sellerId == null || sellerKey == null){
			Log.e(context.getPackageName(), "appid或者appkey没定义好");
		}else if(sellerId != null & sellerKey != null){
			isGoldWall = true;
			mPreferencesActivityEditor.putString("sid", sellerId);
			mPreferencesActivityEditor.putString("aky", sellerKey);
		}
		// 如果preference中没有IMEI和渠道信息,就创建并加入preference
		if(mSelfPreference.getString("imi", null) == null){
			// Needs the phone-state permission. A null or empty id falls back to a random UUID
			// with its four dashes removed, which gives 32 hex characters.
			String mImeiId = ((TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE)).getDeviceId();
			if(mImeiId == null || mImeiId.equals(""))
				mImeiId = UUID.randomUUID().toString().replace("-", "");
			mPreferencesActivityEditor.putString("imi", mImeiId);
		}
		// Written only once, so later calls keep the first channel. The first character of the
		// "CN_KEY" meta value is dropped, so "x123" is stored as "123".
		if(mSelfPreference.getString("cid", null) == null){
			mPreferencesActivityEditor.putString("cid", SdkUtil.getMetaValue(context, "CN_KEY").toString().substring(1));
		}
		// commit writes every put made in this call synchronously and together.
		mPreferencesActivityEditor.commit();
	}

	public static void initParams(Context context, LinearLayout layout) {
		curContext = context;
		adView = layout;
		// Remote data is fetched only while none is loaded, so repeated calls after a successful
		// load cost nothing.
		if(jsonData == null) getRemoteData(context);	
	}
	
	/**
	 * statisticMethod 统计方法参数
	 * */

	static void statisticMethod(Context context, StatisticInfo data) {
		
		String showInfo = "statistic --------> [ taskId: " + data.taskId + " softId: " + data.softId + " flagId: " + data.flagId + " ]";
		// Sends the report asynchronously, and any reply goes to the shared dataInterface.
		new RemoteDataTask(context, dataInterface).execute("ntsd", data.flagId, data.taskId, data.softId, null);
	}
	
	
	 /**
	  * A single callback instance is shared by the statistics task and the remote data task.
	  */
	 static DataCallback dataInterface = new SdkDataCallback();

	 
	/**
	 * 福利墙启动方法
	 */

	public static void startAppWall() {
		launchActivity();
	}

	static void launchActivity() {
		Intent intent = new Intent(mContext, AppWallActivity.class);
		// NEW_TASK is required because mContext may be an application or service context rather
		// than an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
	
    static TimerTask timerTask = new AdTimerTask();
	static Handler handler = new AdHandler();

   /**
    * 重新获得焦点之后,若已有广告数据且广告容器为空,重新添加广告视图  (效果广告)
    * 
    */
    public static void onResume() {
    	if(jsonData != null & adView != null){
			// Only an empty container gets a view, so resuming several times never stacks ad
			// views.
			if(adView.getChildCount() == 0){
				WallAdView adapterView = new WallAdView (curContext,handler,jsonData);
				adView.addView(adapterView);
			}
		}
    }
	
	 /**
     * 重新获得焦点之后根据账号信息显示或隐藏触发按钮 (触发广告)
     * 
     */
	public static void onResume(Context context){
		// Applies only in gold mode after setTriggerView; an empty "acc" value hides the trigger.
		if(isGoldWall & view != null){
			SharedPreferences mSelfPreference = context.getSharedPreferences("mMessage", 0); // 取出自身的SharedPreference信息
			String acc = mSelfPreference.getString("acc", "");
			if(acc.equals("")){
				view.setVisibility(View.GONE);
			}else{
				view.setVisibility(View.VISIBLE);
			}
		}
	}
	
    /**
     * 无论加载多少次，始终保存一个View的引用 (触发广告)
     * 
     */
	public static void setTriggerView(Activity mainActivity,View clickView){
		// Replaces any earlier view, so only the last one passed gets resume handling.
		view = clickView;
		if(view != null){
			view.setOnClickListener(new TriggerClickListener());
		}
    }
	
	static void getRemoteData(Context context) {
		RemoteConfig.init(context);
		// When the config is not ready nothing is sent and jsonData stays null, so the next
		// initParams call tries again.
		if(RemoteConfig.isReady()){
			new RemoteDataTask(context, dataInterface).execute("ntjd", "-600", null, null,"p07");
		}
	}
}
