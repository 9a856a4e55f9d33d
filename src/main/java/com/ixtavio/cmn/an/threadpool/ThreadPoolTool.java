/*
 * Runs background work on one process-wide fixed pool of four threads; tasks beyond four wait in
 * the pool's queue.
 */
package com.ixtavio.cmn.an.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's shared pool for background work.
 */
public final class ThreadPoolTool {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(4);

    private ThreadPoolTool() {
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
