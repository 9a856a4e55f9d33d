/*
 * Maps package names to lists of InstallEventListener, guarded by the manager's own lock, and owns
 * one ACTION_PACKAGE_ADDED receiver. register adds the receiver with the first listener, and
 * unregister removes it with the last. When a package is added, the receiver reads its name from
 * the intent's data and copies that package's listeners under the lock. It then calls
 * notifyInstallCompletedEvent on each one outside the lock, passing a null AdItemData.
 */
package com.ixtavio.mobad.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixtavio.mobad.biz.ui.data.AdItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tells the listeners registered for a package when that package is installed. The broadcast
 * receiver is registered while any listener is.
 */
public final class InstallEventManager {

    public interface InstallEventListener {
        void notifyInstallCompletedEvent(AdItemData adItemData, String pkgName);

        void notifyLaunchEvent(AdItemData adItemData, String pkgName);

        void notifyLaunchEventFromWeb(AdItemData adItemData, String pkgName);
    }

    private static InstallEventManager instance;

    private final Context context;
    private final Map<String, List<InstallEventListener>> listeners = new HashMap<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // For data "package:com.example.app" the scheme-specific part is "com.example.app". An
            // intent without data gives a null name.
            String pkgName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
            List<InstallEventListener> targets;
            synchronized (InstallEventManager.this) {
                List<InstallEventListener> registered = listeners.get(pkgName);
                // The copy lets a listener unregister inside its own callback without disturbing
                // the loop, and it keeps the lock free while listeners run.
                targets = registered == null ? new ArrayList<>() : new ArrayList<>(registered);
            }
            for (InstallEventListener listener : targets) {
                listener.notifyInstallCompletedEvent(null, pkgName);
            }
        }
    };

    private InstallEventManager(Context context) {
        this.context = context;
    }

    /**
     * One manager per application.
     */
    public static synchronized InstallEventManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Contexts are compared by identity. A different application context replaces the manager,
        // and the new manager starts with no listeners.
        if (instance == null || instance.context != app) {
            instance = new InstallEventManager(app);
        }
        return instance;
    }

    public synchronized void register(String pkgName, InstallEventListener listener) {
        // The map is empty only when no listener is registered, so the receiver is registered
        // once, together with the first listener.
        if (listeners.isEmpty()) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            context.registerReceiver(receiver, filter);
        }
        List<InstallEventListener> registered = listeners.get(pkgName);
        if (registered == null) {
            registered = new ArrayList<>();
            listeners.put(pkgName, registered);
        }
        // The same listener added twice is stored twice, is told twice, and needs two unregister
        // calls.
        registered.add(listener);
    }

    public synchronized void unregister(String pkgName, InstallEventListener listener) {
        List<InstallEventListener> registered = listeners.get(pkgName);
        // An unknown package or listener returns here, so unregisterReceiver is reached only while
        // the receiver is registered. The platform throws IllegalArgumentException for a receiver
        // that is not registered.
        if (registered == null || !registered.remove(listener)) {
            return;
        }
        if (registered.isEmpty()) {
            // Dropping empty lists keeps "map is empty" equal to "no listeners", which both the
            // check below and register rely on.
            listeners.remove(pkgName);
        }
        if (listeners.isEmpty()) {
            context.unregisterReceiver(receiver);
        }
    }
}
