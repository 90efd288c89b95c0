/*
 * Runs SDK work in the background, chosen by the intent extra "typ". "dow" starts a download task,
 * and "sca" starts a ScanThread for a package along with a five-minute timeout task. It reads the
 * channel and device ids from the same "mMessage" preferences that AppWallSDK.init writes.
 * requestExchange builds a signed request and posts it through AsyncLoader; the reply comes back
 * to dataCallback tagged "exchang_data" and is shown as a toast.
 */
package com.brinevo.sns.app.sdk;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.brinevo.sns.app.sdk.data.DataCallback;
import com.brinevo.sns.app.sdk.download.DownloadInfo;
import com.brinevo.sns.app.sdk.download.DownloadManager;
import com.brinevo.sns.app.sdk.common.AsyncLoader;
import com.brinevo.sns.app.sdk.common.SdkUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AppWallService extends Service implements Handler.Callback, DataCallback{
	
	Handler handler;
	String channelId;
	String deviceId;
	NotificationManager notificationManager;
	boolean scheduled = false;

	DownloadManager downloadManager;
	SharedPreferences prefs;
	private Timer timer;

	/**
	 * Clears the flag that a scan request sets, so outside classes can end the scheduled state.
	 */
	static void clearScheduled(AppWallService service) {
		service.scheduled = false;
	}

	// 以账号、应用和渠道信息签名后发送兑换请求
	static void requestExchange(AppWallService service, String sid) {
		String account = service.prefs.getString("acc", "");
		String appId = service.prefs.getString("sid", "");
		String appKey = service.prefs.getString("aky", "");
		// The signature covers account, sid, channel, appId and appKey in that order, but appKey
		// itself is not in the URL. For example, "a","7","c","i","k" are signed as "a7cik".
		String sign = SdkUtil.sign(account + sid + service.channelId + appId + appKey);
		service.sendRequest(SdkUtil.getServerUrl() + "?fg=5&account=" + account + "&sid=" + sid
				+ "&channelid=" + service.channelId + "&appid=" + appId + "&sign=" + sign
				+ "&command=3&versionCode=100", "data", "exchang_data", "post");
	}
	 
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler(this);
		prefs = getSharedPreferences("mMessage", 0);
		// Without an earlier init these ids default to empty strings.
		channelId = prefs.getString("cid", "");
		deviceId = prefs.getString("imi", "");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null){
			String command = intent.getStringExtra("typ");
			// Any intent that is not null must carry a "typ" extra.
			if(command.equals("dow")){
				downloadManager = new DownloadManager(this, "t2", 3, DownloadInfo.getDefault());
				notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				new DownloadTask(this).execute();
			} else if(command.equals("sca")){
				String packageName = intent.getStringExtra("pkg");
				String flagId = intent.getStringExtra("sid");
				if(packageName != null){
					timer = new Timer();
					scheduled = true;
					// A TimerTask can be scheduled only once, so a fresh timeout task is
					// created for every scan request.
					timeoutTask = new ScanTimeoutTask(this);
					timer.schedule(timeoutTask, 300000);// 五分钟后执行超时任务
					// The scan runs on its own thread while the timer counts down separately.
					new ScanThread(this, packageName, flagId).start();
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * This is only a default, since every scan request replaces it.
	 */
	TimerTask timeoutTask = new ScanTimeoutTask(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		 // Cancelling stops a pending timeout from firing after the service is gone, and resetting
		 // SERVICELAUNCHED lets the SDK start it again.
		 if (timer!= null) {timer.cancel();}
		 stopSelf();
		 AppWallSDK.SERVICELAUNCHED = false;
	}

	final void sendRequest(String url, String dataKey, String action, String method){
		// The service acts as both context and callback, so every reply comes back through
		// dataCallback with the action string passed here.
		new AsyncLoader(this, this, null).execute(url, dataKey, action, method);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false leaves every handler message unconsumed.
		return false;
	}

	@Override
	public void dataCallback(Object data, Object action) {
		// Replies with any other action are ignored.
		boolean ntcv = action.equals("exchang_data");
		try {
			if(ntcv){
				JSONObject jsonObject = new JSONObject((String) data);
				String exchangeResult = jsonObject.getString("code");
				String showResult = "";
				// Code "1" means success. A presentNo of "20" gives the gift message with 20,
				// while "0" leaves showResult empty. Any other code shows the already-rewarded
				// message. JSON errors only print a stack trace and show no toast.
				if(exchangeResult.equals("1")){
					String presentNo = jsonObject.getJSONObject("results").getString("presentNo");
					if(!presentNo.equals("0")) showResult = "恭喜您！您的账号已经赠送" + jsonObject.getJSONObject("results").getString("presentNo") + "金豆";
				}else {
					showResult = "很遗憾，您的账号经已获得过该应用的赠送";
				}
				Toast.makeText(this, showResult, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		}
	}
}
