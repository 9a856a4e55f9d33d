/*
 * Two public mutable dp values set at construction; nothing here converts them to pixels.
 */
package com.ixtavio.mobad.ad.template;

/**
 * The template size in dp; 0 means full width, or a height that fits the content.
 */
public class AdSizeConfig {
    public int width;
    public int height;

    public AdSizeConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
