/*
 * Answers connectivity questions by pointing the shared NetworkMonitor at the application context
 * before each query.
 */
package com.ixtavio.cmn.an.syssvc.net;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ixtavio.cmn.func.download.network.NetworkMonitor;

/**
 * Network checks, answered by NetworkMonitor.
 */
public final class NetTool {

    private NetTool() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return monitor(context).isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        return monitor(context).getNetworkType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Every call rebinds the singleton, and it hands over the application context rather than the
     * caller's context, which may be an activity.
     */
    private static NetworkMonitor monitor(Context context) {
        NetworkMonitor monitor = NetworkMonitor.getInstance();
        monitor.setContext(context.getApplicationContext());
        return monitor;
    }
}
