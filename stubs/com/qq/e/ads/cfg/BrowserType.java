package com.qq.e.ads.cfg;

/**
 * GDT SDK stand-in: where a landing page opens. The stand-in opens none.
 */
public enum BrowserType {
    Inner
}
