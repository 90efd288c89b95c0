/*
 * Polls the device every 5 seconds and reports to the server when a downloaded game is installed
 * or running. onStart reads the int extra "key". DO_CHECK_ACTIVE_APP starts only the
 * running-process check, while DO_CHECK_INSTALL_APP starts both the install check and the
 * running-process check. Each check looks apps up by package name in DownloadInfoDAO, and for
 * matching records it starts an UpdateDowloadToServiceTask to report state 1 or 2. Every start
 * rebuilds the timers it uses, and onDestroy cancels all of them.
 */
package com.meltezo.game.controller.net.background;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;

import com.meltezo.game.controller.download.DownloadInfoBean;
import com.meltezo.game.controller.download.DownloadInfoDAO;
import com.meltezo.game.util.Log;
import com.meltezo.game.util.StringUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @description 检查应用是否处于激活，安装状态
 */
public class SoxanInitService extends Service {
	/**用户是否处于激活应用*/
	public static final int DO_CHECK_ACTIVE_APP = 101;
	/**用户是否安装应用*/
	public static final int DO_CHECK_INSTALL_APP = 102;
	/**
	 * One Timer/TimerTask pair per check; the init methods cancel and replace their pair, so
	 * repeated starts don't stack schedules.
	 */
	private Timer timerActiveApp = null;
	private TimerTask taskActiveApp = null;
	
	private Timer timerInstallApp = null;
	private TimerTask taskInstallApp = null;
	
	@Override
	public IBinder onBind(Intent arg0) {
		Log.d("SoxanInitService onBind");
		// Returning null means the service can only be started, not bound.
		return null;
	}

	@Override
	public void onCreate() {
		Log.d("SoxanInitService onCreate");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Cancelling stops the timer threads so polling ends with the service.
		destroyTimers();
		super.onDestroy();
		
	}
	
	private void destroyTimers() {
		Log.e("SoxanInitService destroy");
		if (timerActiveApp != null) {
			timerActiveApp.cancel();
		}
		timerActiveApp = null;
		if (timerInstallApp != null) {
			timerInstallApp.cancel();
		}
		timerInstallApp = null;
		
		if (taskActiveApp != null) {
			taskActiveApp.cancel();
		}
		taskActiveApp = null;
		
		if (taskInstallApp != null) {
			taskInstallApp.cancel();
		}
		taskInstallApp = null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		if (intent != null) {
			// A missing extra yields 0, which falls to default and starts nothing.
			int doType = intent.getIntExtra("key", 0);
			switch (doType) {
			case DO_CHECK_ACTIVE_APP:// 用户是否处于激活应用
				initActiveApp();
				// Delay 0 runs the first check at once, then every 5000 ms.
				timerActiveApp.schedule(taskActiveApp, 0, 5000);
				break;
			case DO_CHECK_INSTALL_APP:// 用户是否安装应用
				initInstallApp();
				timerInstallApp.schedule(taskInstallApp, 0, 5000);
				// An install start also runs the running-process check, so both timers poll.
				initActiveApp();
				timerActiveApp.schedule(taskActiveApp, 0, 5000);
				break;
			default:
				break;
			}
		}
	}
	
	private void initActiveApp() {
		if (timerActiveApp!= null) {
			timerActiveApp.cancel();			
		}
		timerActiveApp = null;
		// A fresh Timer and TimerTask are needed because java.util.Timer rejects scheduling on a
		// cancelled timer or rescheduling a task already scheduled.
		timerActiveApp = new Timer();
		
		if (taskActiveApp != null) {
			taskActiveApp.cancel();
		}
		taskActiveApp = null;
		taskActiveApp = new TimerTask() {
			@Override
			public void run() {				
				// Catching here matters because an exception escaping a TimerTask kills the Timer
				// thread and stops all later runs.
				try {
					checkActiveApp();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}
	private void initInstallApp() {
		if (timerInstallApp!= null) {
			timerInstallApp.cancel();			
		}
		timerInstallApp = null;
		timerInstallApp = new Timer();
		
		if (taskInstallApp != null) {
			taskInstallApp.cancel();
		}
		taskInstallApp = null;
		taskInstallApp = new TimerTask() {
			@Override
			public void run() {				
				try {
					checkInstallApp();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}
	// 检测用户是否处于激活应用状态
	private synchronized void checkActiveApp() {
		// Both checks are synchronized on the service, so they never overlap even though they run
		// on separate timer threads.
		Log.d("start--checkActiveApp task----->");
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo app : apps) {
			if (app != null) {
				// The process name is used as the package name for the lookup, with a new DAO
				// created per process.
				DownloadInfoDAO dao = new DownloadInfoDAO(SoxanInitService.this);
				String packName = app.processName;
				DownloadInfoBean software = dao.getAppBeanByPackageName(packName);
				if (software != null) {
					Log.d("start--checkActiveApp task-----software.appCd:"+software.getAppCd());
					Log.d("start--checkActiveApp task-----software.reportstate:"+software.getReportstate());
					// Reports only records in report state 1 whose IsDouble flag is not "1"; it
					// sends report state 2 and asks for local state 5.
					if (software.getReportstate() == UpdateDowloadToServiceTask.APP_STATE_1// 处于安装状态则通知服务器已激活应用
							&&(StringUtil.isEmpty(software.getIsDouble())||!"1".equals(software.getIsDouble()))) {// 1=双开是指 获取不到包名,则不能赠送
						Log.e("start--checkActiveApp.UpdateDowloadToServiceTask-------->");
						new UpdateDowloadToServiceTask(SoxanInitService.this, 5).execute(software.getAppCd(), UpdateDowloadToServiceTask.APP_STATE_2.toString());						
					}
				}				
			}			
		}
	}
	
	// 检测用户是否安装应用
	private synchronized void checkInstallApp() {
		Log.e("start--checkInstallApp task----->");
		List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			// 非系统自带应用程序
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				DownloadInfoDAO dao = new DownloadInfoDAO(SoxanInitService.this);
				String packName = packageInfo.packageName;
				DownloadInfoBean software = dao.getAppBeanByPackageName(packName);
				if (software != null) {
					int reportstate = software.getReportstate();
					Log.d("start--checkInstallApp task-----software.appCd:" + software.getAppCd());
					Log.d("start--checkInstallApp task-----software.reportstate:" + reportstate);
					// A record still in report state 0 is reported as 1, with local state 4.
					if (reportstate == UpdateDowloadToServiceTask.APP_STATE_0.intValue()) {
						Log.e("start--checkInstallApp---UpdateDowloadToServiceTask----->");
						new UpdateDowloadToServiceTask(SoxanInitService.this, 4).execute(software.getAppCd(),UpdateDowloadToServiceTask.APP_STATE_1.toString());
						// Only one install is reported per poll; any others wait for the next run
						// 5 seconds later.
						break;
					}
				}
			}
		}
	}
}
