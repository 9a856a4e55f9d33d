/*
 * Picks the source to open: the local path CacheFileTool gives for the url, or the url itself when
 * that path comes back empty.
 */
package com.ixtavio.mobad.helper;

import android.content.Context;

import com.ixtavio.cmn.cache.CacheFileTool;

public final class VideoProxyHelper {

    private VideoProxyHelper() {
    }

    /**
     * What to stream a video from: its cached copy when there is one, else the url itself.
     */
    public static String getProxyUrl(Context context, String url) {
        String cached = CacheFileTool.getCachedFilePath(context, url, null);
        return cached.isEmpty() ? url : cached;
    }
}
