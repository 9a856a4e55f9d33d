/*
 * Hears a native ad video's start, its completion and any playback error.
 */
package com.ixtavio.mobad.ad.nativead;

public interface MediaListener {

    void onVideoStart();

    void onVideoComplete();

    void onVideoError(int code, String msg);
}
