/*
 * Mutable holder for the splash bottom bar's title and description.
 */
package com.ixtavio.mobad.biz.ui.data;

/**
 * The app's title and description shown under a splash ad.
 */
public class BottomBarData {
    /**
     * Both values stay null until their setters are called.
     */
    private String title;
    private String desc;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
