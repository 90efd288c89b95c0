/*
 * Drives the download button on a game's detail screen. onViewClick reads the url's row through
 * DownloadInfoDAO and, by the stored state, starts, pauses, resumes, installs or launches.
 * Download tasks run on their own threads and are kept by url in the DownloadManager singleton.
 * Their events come back as Messages to mUiHandler, which passes them to the single
 * DownloadButtonListener. Call regUiHandler to receive events, unRegUiHandler when done, then
 * destroy. The switch labels the row states as 0 not downloaded, 1 downloading, 2 downloaded, 3
 * paused, and 4 and 5 installed.
 */
package com.meltezo.game.controller.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.meltezo.game.config.SystemConfig;
import com.meltezo.game.controller.net.background.SoxanInitService;
import com.meltezo.game.sdk.lib.SoxanResourceMap;
import com.meltezo.game.util.Log;
import com.meltezo.game.util.StringUtil;
import com.meltezo.game.util.UiTools;

import java.io.File;

/**
 * 游戏详情里面，点击操作按钮，用来维护下载状态的类
 * 
 */
public final class DownloadUIHelper {
    /**
     * Gets the forwarded download events. It is null before setEventListener and after destroy,
     * and events are dropped while it is null.
     */
    private DownloadButtonListener     mListener = null;
    /**
     * Used for every DAO instance, the toast text and the service intents; destroy does not clear
     * it.
     */
    private Context context;

    public DownloadUIHelper(Context context) {
        this.context = context;
    }

    /**
     * 设置事件监听
     * 
     * @param listener
     */
    public void setEventListener(DownloadButtonListener listener) {
        mListener = listener;
    }
    
    /**
     * 打开安装apk
     * 
     * @param url
     * @param downDir
     * @return
     */
    private boolean openApkFile(String url, String downDir) {
        // downDir is the saved file path from the row. The boolean result is what onViewClick uses
        // to choose between downloading again and reporting the install.
        boolean flag = UiTools.openApkFile(context, downDir);
        if ( !flag) {
            updApp(url, 0);// 当安装不成功时(比如空间不够)，将状态重置为未下载，让他再次重新下载安装
        }
        return flag;
    }
    
    /**
     * Handles a click for the game at url, and the DB row decides the action. A missing row is
     * first inserted with state 0, so the first click always takes the not-downloaded branch. cd,
     * gameName and icon are only used when that row is created.
     */
    public void onViewClick(View v, String url, String packageName, String cd, String gameName,
            String icon) {
        int state = 0;// 默认状态
        DownloadInfoDAO sdao = new DownloadInfoDAO(context);
        // 获取与该应用有关的信息
        DownloadInfoBean software = sdao.getDownloadInfoByUrl(url);
        if (software == null) {
            sdao.insert(packageName, url, cd, 0,
                                   System.currentTimeMillis(), gameName, icon, "0");
        } else {
            state = software.getState();
            Log.d("start--onViewClick -----software.appCd:" + software.getAppCd());
            Log.d("start--onViewClick -----software.reportstate:" + software.getReportstate());
        }
        Log.d("onViewClick---state-->"+state);
        switch (state) {
        case 0:// 未下载
            // Downloads are saved under SystemConfig.SDCARD_DIR. Without external storage only a
            // toast is shown and the row stays at 0.
            if (UiTools.existSDCard()) {
                startDownload(url, packageName);
            } else {
                Toast.makeText(context, context.getResources()
                        .getString(SoxanResourceMap.getString_sdcarderror()), 2000)
                        .show();
            }
            break;
        case 1:// 下载中
            // A click while downloading pauses the task. stopDownLoad starts the download instead
            // when the manager holds no task for the url.
            stopDownLoad(url, packageName);
            break;
        case 2:// 下载完成
            // software cannot be null here, because a missing row leaves state at 0. An empty path
            // returns without changing anything.
            String downDir = software.getDownDir();
            if (StringUtil.isEmpty(downDir)) {
                return;
            }
            // 找到相应的apk文件并安装
            boolean isOpen = openApkFile(url, downDir);
            // By this point openApkFile has already set the row back to 0, before this restart.
            if ( !isOpen){// 当安装失败时重新下载
                startDownload(url, packageName);
            } else {
                // 安装成功上报
                Intent intent = new Intent(context, SoxanInitService.class);
                Bundle bundle = new Bundle();
                // The "key" extra selects what SoxanInitService does: 102 is sent after a
                // successful install open and 101 after a launch.
                bundle.putInt("key", 102);
                intent.putExtras(bundle);
                context.startService(intent);
                return;
            }
            break;
        case 3:// 暂停
            // Resuming goes the same way as a fresh start: any task still held for the url is told
            // to exit and a new one replaces it.
            startDownload(url, packageName);
            break;
        case 4:// 已安装
        case 5:// 已安装
            String appPath = null;
            if (software != null) {
                appPath = software.getDownDir();
            }
            // The saved path may be null. A launch does not change the stored state.
            UiTools.launchApp(context, packageName, appPath);
            // 应用启动上报
            Intent sintent = new Intent(context, SoxanInitService.class);
            Bundle sbundle = new Bundle();
            sbundle.putInt("key", 101);
            sintent.putExtras(sbundle);
            context.startService(sintent);
            break;
        default:
            break;
        }
    }

    /**
     * If the manager holds a task for url, the task is told to exit, the row is set to 3 and
     * saved, and the listener is told. The task is then dropped from the manager, so the next
     * click resumes through startDownload. If no task is held, the download is started instead.
     */
    public void stopDownLoad(String url, String packageName) {
        Log.d("stopDownLoad..url-->"+url);
        DownloadTask downloadTask = DownloadManager.getInstance().getDownloadTaskByUrl(url);//获取下载任务
        Log.d("stopDownLoad..downloadTask-->"+downloadTask);
        if (downloadTask != null) {
            downloadTask.exit();
            // 暂停
            DownloadInfoDAO sdao = new DownloadInfoDAO(context);
            DownloadInfoBean app = sdao.getDownloadInfoByUrl(url);
            app.setState(3);
            // 更新暂停状态到数据库
            sdao.updStateByUrl(app);
            onDownloadStateChange(url, 3);// 通知UI状态改变
            //将下载任务重HASH表中去掉
            DownloadManager.getInstance().removeDownloadTaskByUrl(url);
        } else {
            startDownload(url, packageName);
        }
    }

    /**
     * Writes a new state to url's row. Any exception is printed and ignored, including the
     * NullPointerException thrown when no row exists, so callers get no sign of failure.
     */
    private void updApp(String url, int state) {
        try {
            DownloadInfoDAO sdao = new DownloadInfoDAO(context);
            DownloadInfoBean app = sdao.getDownloadInfoByUrl(url);
            app.setState(state);
            sdao.updStateByUrl(app);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a fresh download of url on a new thread. A task already held for the url is told to
     * exit before the new one is registered under the same url.
     */
    private void startDownload(String url, String packageName) {
        //获取需要下载的任务是否存在，如果存在，则先停止 
        DownloadTask downloadTask = DownloadManager.getInstance().getDownloadTaskByUrl(url);
        Log.e("startDownload..downloadTask-->"+downloadTask);
        if (downloadTask != null)
        {
            downloadTask.exit();
        }
        
        /** 存储路径 */
        String path = SystemConfig.SDCARD_DIR.concat("/download/");
        File saveDir = new File(path);

        DownloadTask task = new DownloadTask(context, url, saveDir, packageName);

        //将下载任务维护到管理器里面
        DownloadManager.getInstance().addDownloadTaskByUrl(url,task);
        
        // The method returns at once. Results reach this helper only through mUiHandler, once it
        // is registered with DownloadManager.
        Thread thread = new Thread(task);
        // 启动线程
        thread.start();
    }


    /**
     * 取消ui界面的消息事件
     */
    public void unRegUiHandler() {
        // Must run before destroy. After destroy mUiHandler is null, and this call would pass null
        // to removeHandler.
        DownloadManager.getInstance().removeHandler(mUiHandler);
    }

    /**
     * 注册ui线程消息事件
     */
    public void regUiHandler() {
        // Until this runs DownloadManager holds no reference to mUiHandler, so none of the
        // messages handled below arrive.
        DownloadManager.getInstance().addHandler(mUiHandler);
    }


    /**
     * 处理Download 的UI通知
     */
    private Handler mUiHandler = new Handler() {
                                   // The no-argument Handler binds to the Looper of the thread
                                   // that builds this helper. That thread therefore needs a
                                   // Looper, and listener calls run on it. msg.obj is an Object[]
                                   // whose first element is the url and whose numbers are boxed as
                                   // Long.
                                   public void handleMessage(Message msg) {
                                       super.handleMessage(msg);
                                       switch (msg.what) {
                                       case 2:{// 状态改变
                                               Object[] tObjs = (Object[])msg.obj;
                                               String url = (String) tObjs[0];
                                               // The state arrives as a Long and is narrowed with
                                               // intValue; any other boxed type throws
                                               // ClassCastException.
                                               int state = ((Long) tObjs[1]).intValue();//状态                                             
                                               onDownloadStateChange(url, state);//状态改变
                                       }
                                           break;
                                       case 3:{// 进度更新
                                            Object[] tObj = (Object[])msg.obj;
                                            String url = (String) tObj[0];
                                            // Example: obj {url, 1000L, 250L} reports 250 done out
                                            // of a total of 1000.
                                            long totalSize = (Long) tObj[1];//总的大小                                             
                                            long dealtSize = (Long) tObj[2];//当前的大小
                                            onProgressUpdate(url, totalSize, dealtSize);//进度更新                                                                               
                                       }
                                           break;
                                       case 4:{// 下载错误                                            
                                            Object[] tObjsf = (Object[])msg.obj;
                                            String url = (String) tObjsf[0];                                             
                                            // The error code also arrives as a Long and is
                                            // narrowed the same way.
                                            int statef = ((Long) tObjsf[1]).intValue();//状态
                                            onDownloadError(url, statef);//下载错误  
                                       }
                                           break;
                                       case 6:{// 下载完成
                                            Object[] tObj = (Object[])msg.obj;
                                            String url = (String) tObj[0];                                                                                                                   
                                            // After completion the task is dropped from the
                                            // manager, so a later stopDownLoad for this url finds
                                            // none and starts over.
                                            onDownloadComplete(url);//下载完成
                                            //下载完成从hash中移除
                                            DownloadManager.getInstance().removeDownloadTaskByUrl(url);
                                       }
                                           break;

                                       default:
                                           break;
                                       }
                                   };
                               };
                               
   

    // 对UI进行回调
    private void onProgressUpdate(String url, long totalSize, long dealedSize) {
        // Each forwarder drops the event when no listener is set, which covers calls before
        // setEventListener and after destroy.
        if (mListener != null) {
            mListener.onProgressUpdate(url, totalSize, dealedSize);
        }
    }

    private void onDownloadError(String url, int statef) {
        if (mListener != null) {
            mListener.onDownloadError(url, statef);
        }
    }

    private void onDownloadComplete(String url) {
        if (mListener != null) {
            mListener.onDownloadComplete(url);
        }
    }

    private void onDownloadStateChange(String url, int state) {
        if (mListener != null) {
            mListener.onDownloadStateChange(url, state);
        }
    }

    /**
     * 下载
     */
    public interface DownloadButtonListener {
        /**
         * 下载状态改变
         * 
         * @param url
         * @param state
         */
        public void onDownloadStateChange(String url, int state);

        /**
         * 下载进度更新
         * 
         * @param url
         * @param totalSize
         *            总长度
         * @param dealedSize
         *            已下载大小
         */
        public void onProgressUpdate(String url, long totalSize, long dealedSize);

        /**
         * 下载错误
         * 
         * @param url
         * @param state
         */
        public void onDownloadError(String url, int state);

        /**
         * 下载完成
         * 
         * @param url
         */
        public void onDownloadComplete(String url);
    }

    /**
     * Only clears the two fields. Running tasks, DB rows and DownloadManager's map keep their
     * state.
     */
    public void destroy() {
        mListener = null;
        mUiHandler =null;
    }

}
