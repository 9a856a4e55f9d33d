/*
 * Thin static wrappers that pass a tag, a message and an optional throwable straight to
 * android.util.Log at debug, info or warn level.
 */
package com.ixtavio.cmn.an.log;

import android.util.Log;

/**
 * The SDK's logger, written through android.util.Log.
 */
public final class LogTool {

    private LogTool() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * With a throwable, Log appends its stack trace to the message.
     */
    public static void debug(String tag, String msg, Throwable e) {
        Log.d(tag, msg, e);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable e) {
        Log.w(tag, msg, e);
    }
}
