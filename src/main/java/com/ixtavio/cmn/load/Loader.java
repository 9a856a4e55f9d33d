/*
 * Records each load inside the lock, then calls the executor outside it. A load whose Callback is
 * never settled blocks every later load.
 */
package com.ixtavio.cmn.load;

import android.os.SystemClock;

/**
 * Runs one load at a time: load() starts the executor unless a load is still pending, and the
 * callback handed to the executor settles it. maxLoads caps how many loads may ever start and
 * minIntervalMillis how soon one may follow the last; Integer.MAX_VALUE and 0 mean no limit.
 */
public final class Loader {

    public interface Executor {
        void execute(Callback callback);
    }

    /**
     * Settles the load it was handed to; later calls, or calls on an older load, do nothing.
     */
    public final class Callback {
        public void onSuccess() {
            settle(this);
        }

        public void onFail() {
            settle(this);
        }
    }

    private final Executor executor;
    private final int maxLoads;
    private final int minIntervalMillis;
    private Callback pending;
    private int loads;
    private long lastLoadAt;

    public Loader(Executor executor, int maxLoads, int minIntervalMillis) {
        this.executor = executor;
        this.maxLoads = maxLoads;
        this.minIntervalMillis = minIntervalMillis;
    }

    /**
     * Returns whether a load was started.
     */
    public boolean load() {
        Callback callback;
        synchronized (this) {
            long now = SystemClock.elapsedRealtime();
            // Example with maxLoads 3 and minIntervalMillis 5000: after a settled load at 10000
            // ms, a call at 12000 ms fails the interval check and one at 15000 ms starts the
            // second load; the very first load is never held back by the interval.
            if (pending != null || loads >= maxLoads || (loads > 0 && now - lastLoadAt < minIntervalMillis)) {
                return false;
            }
            loads++;
            lastLoadAt = now;
            callback = pending = new Callback();
        }
        // Calling the executor after the lock is released keeps a slow executor from blocking
        // other load and settle calls.
        executor.execute(callback);
        return true;
    }

    synchronized void settle(Callback callback) {
        if (pending == callback) {
            pending = null;
        }
    }
}
