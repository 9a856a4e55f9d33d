/*
 * Receives the result of one native load: either the ad list, or an error code and message.
 */
package com.ixtavio.mobad.ad.nativead;

import java.util.List;

/**
 * Hears the result of a native ad load.
 */
public interface NativeAdListener {

    void onAdSuccess(List<NativeAdData> ads);

    void onAdFailed(int code, String msg);
}
