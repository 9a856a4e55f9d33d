/*
 * Tracks the device's connectivity for download code through one shared instance. A caller sets
 * the Context once, then registers NetworkChangeListener objects. The first listener registers a
 * broadcast receiver for connectivity changes, and removing the last one unregisters it, so the
 * receiver is registered only while someone listens. On each broadcast the receiver asks
 * ConnectivityManager for the active network and sends a wifi, mobile or disconnected callback to
 * every listener. isConnected and getNetworkType answer the same question on demand, without the
 * receiver.
 */
package com.ixtavio.cmn.func.download.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixtavio.cmn.an.log.LogTool;

import java.util.LinkedList;
import java.util.List;

/**
 * 网络监听类
 */
public class NetworkMonitor {

    private static final String TAG = "NetworkMonitor";
 
    /**
     * 网络类型，-1为无网络，-2为其它可用网络，0为移动网络，1为wifi网络
     */
    private int networkType;
    private Context context;
    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance published by
     * another thread.
     */
    private static volatile NetworkMonitor instance;

    /**
     * Non-null while registered with the context; addListener and removeListener use it as the
     * registration flag.
     */
    private BroadcastReceiver receiver;
    /**
     * Kept in registration order with duplicates allowed, so a listener added twice gets each
     * callback twice and needs two removals.
     */
    private List<NetworkChangeListener> listeners;

    private NetworkMonitor() {
        listeners = new LinkedList<>();
    }

    /**
     * 使用单一实例模式
     * @return NetworkMonitor
     */
    public static NetworkMonitor getInstance() {
        // Double-checked locking: once the instance exists this fast path skips the lock, and the
        // second check inside the lock stops two racing first callers from building two instances.
        if (instance != null) {
            return instance;
        }
        synchronized (NetworkMonitor.class) {
            if (instance == null) {
                instance = new NetworkMonitor();
            }
            return instance;
        }
    }

    /**
     * 设置上下文
     * @param context
     */
    public final void setContext(Context context) {
        // Must be called before the first addListener, which uses context to register the
        // receiver; isConnected and getNetworkType catch a missing context and report no network
        // instead.
        this.context = context;
    }

    /**
     * 注册网络监听器
     * @param listener
     */
    public final void addListener(NetworkChangeListener listener) {
        if(listener == null){
            return;
        }
        
        listeners.add(listener);
        // Only the first listener triggers registration; later ones share the existing receiver.
        if(receiver != null){
            return;
        }
        receiver = new NetworkChangeReceiver();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, intentfilter);
    }

    /**
     * 将注册的网络监听器进行反注册
     * @param listener
     */
    public final void removeListener(NetworkChangeListener listener) {
        if(listener == null){
            return;
        }
        listeners.remove(listener);
        // Unregister once no listener is left; the null check avoids unregistering when nothing
        // was registered.
        if (listeners.size() <= 0) {
            if (receiver == null) {
                return;
            }
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
    
    /**
     * 是否有可用的网络
     * @return
     */
    public final boolean isConnected() {
        boolean flag = false;
        try {     
            ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivitymanager != null) {
                NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
                // True only when an active network exists and reports itself connected; any
                // exception, such as a null context, leaves false.
                flag = networkinfo != null && networkinfo.isConnected();
            } else {
                LogTool.debug(TAG, "ConnectivityManager is null!");
            }
        } catch (Exception e) { }
        return flag;
    }

    /**
     * 获取当前网络类型
     * @return
     */
    public final int getNetworkType() {
        int type = -1;
        try {     
            ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivitymanager != null) {
                NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
                // Only wifi and mobile pass, so the result is ConnectivityManager.TYPE_WIFI (1),
                // TYPE_MOBILE (0) or -1; a connected network of another type also gives -1.
                if (networkinfo != null && networkinfo.isConnected() && (networkinfo.getType() == ConnectivityManager.TYPE_WIFI || networkinfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
                    type = networkinfo.getType();
                }
            } else {
                LogTool.debug(TAG, "ConnectivityManager is null!");
            }
        } catch (Exception e) { }
        return type;
    }
    
    /**
     * 网络监听器
     */
    public interface NetworkChangeListener {
        /**
         * 离线
         */
        void onDisconnected();
        
        /**
         * 切换到wifi网络
         */
        void onWifiConnected();
        
        /**
         * 切换到移动网络
         */
        void onMobileConnected();
    }
    
    private void notifyDisconnected(){
        for (NetworkChangeListener listener : listeners) {
            listener.onDisconnected();
        }
    }

    /**
     * 在接受到网络变化时调用注册的监听器
     */
    public final class NetworkChangeReceiver extends BroadcastReceiver {

        /**
         * The intent is not read; the state is fetched afresh through the monitor's own context,
         * so each broadcast is mapped from whatever network is active when it is handled.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            LogTool.debug(TAG, "onReceive");
            try {                  
                ConnectivityManager connectivitymanager = (ConnectivityManager)NetworkMonitor.this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivitymanager != null) {
                    NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
                    if (networkinfo != null && networkinfo.isConnected()) {
                        switch (networkinfo.getType()) {
                            case ConnectivityManager.TYPE_MOBILE:
                                LogTool.info(TAG, "移动网络");
                                for (NetworkChangeListener listener : listeners) {
                                    listener.onMobileConnected();
                                }
                                networkType = 0;
                                return;

                            case ConnectivityManager.TYPE_WIFI:
                                LogTool.info(TAG, "wifi网络");
                                for (NetworkChangeListener listener : listeners) {
                                    listener.onWifiConnected();
                                }
                                networkType = 1;
                                return;

                            // A connected network that is neither mobile nor wifi records -2 but
                            // notifies no listener.
                            default:
                                networkType = -2;
                                LogTool.info(TAG, "其它可用网络");
                                return;
                        }
                    } else {
                        LogTool.info(TAG, "无网络");
                        networkType = -1;
                        notifyDisconnected();
                        return;
                    }
                } else {
                    LogTool.info(TAG, "无网络");
                    networkType = -1;
                    notifyDisconnected();
                }               
                // Reached only by the null-manager branch, since every other path returns first.
                LogTool.debug(TAG, "ConnectivityManager is null!");
            } catch (Exception exception) {
                LogTool.info(TAG, "无网络");
                networkType = -1;
                notifyDisconnected();
            }              
        }
    }
    
}
