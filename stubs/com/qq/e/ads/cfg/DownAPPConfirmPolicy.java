package com.qq.e.ads.cfg;

/**
 * GDT SDK stand-in: when to ask before an app download. The stand-in downloads nothing.
 */
public enum DownAPPConfirmPolicy {
    Default
}
