/*
 * Keeps one volatile state and the moves between its values. startLoad and markDestroyed set it
 * without conditions, loaded and idle refuse once the ad is destroyed, and startShow moves only
 * READY to SHOWING. The boolean each move returns tells the subclass whether to pass the event on.
 */
package com.ixtavio.mobad.ad;

import com.ixtavio.cmn.an.log.LogTool;

import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * The state every ad base keeps: 0 idle, 1 loading, 2 ready, 3 showing, 5 destroyed. A destroyed
 * ad drops every later event until it is loaded again.
 */
public abstract class AdState {

    public static final int IDLE = 0;
    public static final int LOADING = 1;
    public static final int READY = 2;
    public static final int SHOWING = 3;
    public static final int DESTROYED = 5;

    /**
     * volatile makes a change made on an SDK callback thread visible to whichever thread checks
     * the state next.
     */
    private volatile int state = IDLE;

    protected int state() {
        return state;
    }

    /**
     * Marks a load as started and gives its request id; a load after destroy starts anew.
     */
    protected final String startLoad() {
        state = LOADING;
        return UUID.randomUUID().toString();
    }

    /**
     * Runs the adapter's task and marks the ad ready; false once destroyed.
     */
    protected final boolean loaded(Callable<?> task) {
        if (state == DESTROYED) {
            return false;
        }
        try {
            if (task != null) {
                // A null task just marks the ad ready; a task that throws is logged at debug level
                // and the ad is still marked ready.
                task.call();
            }
        } catch (Exception e) {
            LogTool.debug("AdState", "load task", e);
        }
        state = READY;
        return true;
    }

    /**
     * Returns the ad to idle after a failed load or a finished show; false once destroyed.
     */
    protected final boolean idle() {
        if (state == DESTROYED) {
            return false;
        }
        state = IDLE;
        return true;
    }

    /**
     * Marks a show as started; false unless the ad is ready.
     */
    protected final boolean startShow() {
        if (state != READY) {
            return false;
        }
        state = SHOWING;
        return true;
    }

    protected final boolean alive() {
        return state != DESTROYED;
    }

    protected final void markDestroyed() {
        state = DESTROYED;
    }
}
