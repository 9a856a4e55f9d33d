package com.qq.e.ads.nativ;

/**
 * GDT SDK stand-in: a template ad's size in dp; -1 is full width, -2 a height that fits the content.
 */
public class ADSize {

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
