/*
 * Tracks connectivity through a NetworkStateReceiver registered for connectivity and Wi-Fi state
 * broadcasts, and forwards the state to Handlers as messages. Listeners are messaged only while
 * the receiver is registered; unregister drops the receiver and the stored context and clears the
 * state fields.
 */
package com.brinevo.sns.app.common;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Set;

/**
 * 网络状态监听器
 */
public final class NetworkMonitor {

    private Context context;

    NetworkInfo networkInfo, previousNetworkInfo;

    boolean connected, registered;

    String connectedType;

    /**
     * Maps each Handler to the what code its messages carry; addListener stores 0.
     */
    HashMap listeners = new HashMap();

    /**
     * Sent as arg1 of every notification; starts at 1.
     */
    int stateWhat = 1;

    private NetworkStateReceiver receiver = new NetworkStateReceiver(this);

    /**
     * 通知所有监听者当前网络状态
     */
    void notifyListeners() {
        for (Handler handler : (Set<Handler>) listeners.keySet()) {
            // Message.obtain sets the handler as target, so the message is handled on that
            // handler's own thread.
            Message message = Message.obtain(handler, ((Integer) listeners.get(handler)).intValue());
            message.arg1 = stateWhat;
            handler.sendMessage(message);
        }
    }

    /**
     * 网络状态变化后通知监听者
     */
    void checkState() {
        if (registered) {
            notifyListeners();
        }
    }

    /**
     * 取消网络监听
     */
    public synchronized void unregister() {
        if (registered) {
            // The receiver is unregistered from the same context it was registered on, so that
            // context must still be valid here.
            context.unregisterReceiver(receiver);
            context = null;
            networkInfo = null;
            previousNetworkInfo = null;
            connected = false;
            connectedType = null;
            registered = false;
        }
    }

    /**
     * 注册网络监听
     */
    public synchronized void register(Context context) {
        // A second register before unregister is ignored, keeping the first context.
        if (!registered) {
            this.context = context;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            context.registerReceiver(receiver, intentFilter);
            registered = true;
        }
    }

    /**
     * 添加网络状态监听
     *
     * @param handler
     *            消息句柄
     */
    public void addListener(Handler handler) {
        listeners.put(handler, 0);
    }

    /**
     * 移除网络状态监听
     *
     * @param handler
     *            消息句柄
     */
    public void removeListener(Handler handler) {
        listeners.remove(handler);
    }
}
