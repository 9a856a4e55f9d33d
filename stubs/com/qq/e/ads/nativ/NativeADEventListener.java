package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/**
 * GDT SDK stand-in: events of one self-rendered native ad.
 */
public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
