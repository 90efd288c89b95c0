/*
 * Runs as a started, non-bindable service that drives login to the IM backend. onCreate registers
 * three app-private receivers and an IM event listener, prepares the notification sound player and
 * publishes itself in instance. It then calls launchIMLogin, which posts a delayed message to
 * mainHandler when stored credentials exist. The helper objects built in the constructor use the
 * static methods to clear the in-progress flag, get randomized back-off delays from retryCount and
 * rebind the IM connection.
 */
package com.brinevo.sns.app.im;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;

import com.brinevo.sns.app.AppLog;
import com.brinevo.sns.app.call.MaxIMBroadcast;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.service.ImCallback;
import alvoVan.max.project.im.service.aidl.Chat;
import alvoVan.max.project.im.service.aidl.ChatManager;
import alvoVan.max.project.im.service.aidl.MessageListener;
import alvoVan.max.project.im.service.aidl.ContactList;
import alvoVan.max.project.im.service.aidl.XmppFacade;
import alvoVan.max.project.im.service.remote.SessionListenerStub;

/**
 * 服务管理IM登录
 * 
 */
public class LoginIMService
  extends Service
{

  /**
   * The explicit package makes this intent usable with bindService, which on newer Android rejects
   * implicit service intents.
   */
  static final Intent imIntent = new Intent("qiaoyujiaoyou.max.imservice.action").setPackage("com.brinevo.sns.app");
  
  public static LoginIMService instance;

  private MaxIMBroadcast imBroadcastReceiver;

  XmppFacade imLoginHelper;

  ImageChatMessage pushMessage;

  TextMessage loginConfig;
  
  VoiceChatMessage sessionHelper;

  MessageListener imManager;

  ContactList networkMonitor;
  
  Chat imStateTracker;

  WinkMessage imHelper;

  /**
   * 媒体管理
   */
  MediaPlayer notificationPlayer;

  ImCallback imCallback;
  
  ChatManager imEventListener;

  private Handler imEventHandler;

  private BroadcastReceiver imLoginReceiver;

  Runnable loginRunnable;

  final ImServiceListener loginHandler;

  Handler delayedLoginHandler;

  /**
   * 执行登录
   */
  Handler mainHandler;

  int pendingCount;

  final SessionListenerStub imServiceListener;

  /**
   * IM服务连接
   */
  final ServiceConnection imConnection;

  AsyncTask loginTask;

  /**
   * 登录重试次数
   */
  int retryCount;

  /**
   * 重试登录的基础延迟(毫秒)
   */
  int retryBaseDelay;

  /**
   * 是否正在执行IM登录
   */
  boolean loginInProgress;

  private UnbindImReceiver unbindReceiver;

  /**
   * retryCount starts at 1, so the first back-off uses the shortest window. retryBaseDelay is in
   * milliseconds.
   */
  public LoginIMService()
  {
    imEventHandler = new NetworkStateHandler(this);
    imLoginReceiver = new IntentReceiver(this);
    loginRunnable = new ImInitTask(this);
    loginHandler = new ImServiceListener(this);
    delayedLoginHandler = new AvatarLoadHandler(this);
    imServiceListener = new SessionCallback(this);
    retryCount = 1;
    loginInProgress = false;
    imConnection = new ImServiceConnection(this);
    retryBaseDelay = 1000;
    mainHandler = new ImMessageHandler(this);
  }

  /**
   * Clears the flag so scheduleLogin can post again. The return value is always false.
   */
  static boolean resetLoginState(LoginIMService service)
  {
    service.loginInProgress = false;
    return false;
  }

  // 计算下一次IM重试登录的随机延迟，并递增重试次数
  static int getRetryDelay(LoginIMService service)
  {
    double random = Math.random();
    int delay;
    // The window grows with the attempt number. With base 1000, attempt 1 gives 5000, 2 gives
    // 10000, 3 gives 19000 and 4 gives 20000. Attempts 5 to 8 give 37000 to 40000, and 9 or more
    // give base times (count + 64), e.g. 73000 for 9.
    switch (service.retryCount)
    {
    case 1:
      delay = service.retryBaseDelay * (service.retryCount + 4);
      break;
    case 2:
      delay = service.retryBaseDelay * (service.retryCount + 8);
      break;
    case 3:
    case 4:
      delay = service.retryBaseDelay * (service.retryCount + 16);
      break;
    case 5:
    case 6:
    case 7:
    case 8:
      delay = service.retryBaseDelay * (service.retryCount + 32);
      break;
    default:
      delay = service.retryBaseDelay * (service.retryCount + 64);
      break;
    }
    service.retryCount++;
    AppLog.info(" retry login im delay time: " + String.valueOf(delay) + " sand: " + String.valueOf(random));
    // Returns a uniform value in [0, delay). For attempt 1 with random 0.4 that is (int)(0.4 *
    // 5000) = 2000 ms.
    return (int) (random * delay);
  }

  /**
   * A count of 0 falls to the default branch of getRetryDelay. The next window is then 1000 * 64 =
   * 64000 ms, and the count restarts at 1.
   */
  static int onLoginSucceeded(LoginIMService service)
  {
    service.retryCount = 0;
    return 0;
  }

  static void retryLogin(LoginIMService service)
  {
    AppLog.info("bindIMService --> " + service.imConnection);
    // The bind in finally runs even when unbinding throws, e.g. for a connection that was never
    // bound. The catch's return only takes effect after finally has executed.
    try
    {
      MaxApplication.getInstance().unbindService(service.imConnection);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return;
    }
    finally
    {
      MaxApplication.getInstance().bindService(imIntent, service.imConnection, BIND_AUTO_CREATE);
    }
  }

  NetworkInfo getActiveNetworkInfo()
  {
    // Asks ConnectivityManager for the NetworkInfo of the mobile network type.
    return ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
  }
  
  /**
   * 自动连接
   */
  public final void scheduleLogin()
  {
    // Coalesces requests. Posting happens only for a logged-in app with no login under way, and
    // any pending 10013 is removed first, so this path keeps at most one queued.
    if (MaxApplication.getInstance().checkLogin(this) && !loginInProgress)
    {
      loginInProgress = true;
      mainHandler.removeMessages(10013);
      mainHandler.sendEmptyMessageDelayed(10013, 500L);
    }
  }
  
  /**
   * Sets the IM callback.
   *
   * @param imCallback the callback to set
   */
  public final void setImCallback(ImCallback imCallback)
  {
    this.imCallback = imCallback;
  }
  
  /**
   * 连接IM服务
   */
  public final void launchIMLogin()
  {
    AppLog.info("是否登录IM==>" + MaxApplication.getInstance().isConnected());

    // Both the stored account and the password must be non-empty. Unlike scheduleLogin, this does
    // not check loginInProgress before posting.
    boolean isLogin = (!"".equals(AppConfig.getAccount()) && !"".equals(AppConfig.getPassword()) ? true : false);
    if(isLogin)
    {
      AppLog.info("*** 执行 LaunchIMLogin ***");
      this.loginInProgress = true;
      mainHandler.sendEmptyMessageDelayed(10019, 500L);// IM开始登陆
    }
  }

  @Override
  public IBinder onBind(Intent paramIntent)
  {
    // No binder is returned, so clients cannot bind; the service is only started.
    return null;
  }

  @Override
  public void onCreate()
  {
    super.onCreate();  
    this.imBroadcastReceiver = new MaxIMBroadcast(mainHandler);
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.intent.action.QIAOYUJIAOYOU.SNS_IM_LOGIN");
    // All three receivers are registered RECEIVER_NOT_EXPORTED, so only this app's broadcasts
    // reach them.
    registerReceiver(imBroadcastReceiver, filter, RECEIVER_NOT_EXPORTED);// 注册
    
    registerReceiver(imLoginReceiver, new IntentFilter("QIAOYUJIAOYOU_SNS_IM_ACTION"), RECEIVER_NOT_EXPORTED);
    MaxApplication.getInstance().getImEventCenter().addListener(imEventHandler);
    unbindReceiver = new UnbindImReceiver(this);
    IntentFilter unbindFiler = new IntentFilter("com.qiaoyu.broadcast.UNBINDIM");
    registerReceiver(unbindReceiver, unbindFiler, RECEIVER_NOT_EXPORTED);// 注册广播

    // MediaPlayer.create returns null on failure, which is why onDestroy checks before releasing.
    notificationPlayer = MediaPlayer.create(this, Settings.System.DEFAULT_NOTIFICATION_URI);
    imManager = MaxApplication.getInstance().getChatListener();
    instance = this;

    launchIMLogin();// IM登录
  }
  
  @Override
  public void onDestroy()
  {
    if (this.unbindReceiver != null) {
        unregisterReceiver(unbindReceiver);
    }

    if (this.imBroadcastReceiver != null) {
        unregisterReceiver(imBroadcastReceiver);
    }

    if(this.imLoginReceiver != null)
	{
		unregisterReceiver(this.imLoginReceiver);
	}

    MaxApplication.getInstance().getImEventCenter().removeListener(imEventHandler);

    if (this.notificationPlayer != null) {
        notificationPlayer.release();
        notificationPlayer = null;
    }

    // Leaves the static reference alone if another service object has already replaced it.
    if (instance == this) {
        instance = null;
    }

    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
  { 
    return 2;
  }
  
}
