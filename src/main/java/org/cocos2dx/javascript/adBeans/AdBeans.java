/*
 * Holds the app title and description, an int value and one controller for each of the four ad
 * kinds, all in static fields, so every new AdBeans() reads and writes the same shared state. The
 * ad classes create a throwaway AdBeans only to reach these shared controllers, for example to
 * re-initialize or reload themselves from their callbacks.
 */
package org.cocos2dx.javascript.adBeans;

import org.cocos2dx.javascript.initAd.Banner_Ad;
import org.cocos2dx.javascript.initAd.Inter_Ad;
import org.cocos2dx.javascript.initAd.Native_Ad;
import org.cocos2dx.javascript.initAd.Video_Ad;

public class AdBeans {
    private static String APP_TITLE;
    private static String APP_DESC;

    private static int strObject;
    /**
     * Created when AdBeans is first loaded; each controller has no activity until its Init method
     * runs.
     */
    private static Banner_Ad banner_ad = new Banner_Ad();
    private static Inter_Ad inter_ad = new Inter_Ad();
    private static Native_Ad native_ad = new Native_Ad();
    private static Video_Ad video_ad = new Video_Ad();

    public String getAppDesc() {
        return APP_DESC;
    }

    public String getAppTitle() {
        return APP_TITLE;
    }

    public Banner_Ad getBanner_ad() {
        return banner_ad;
    }

    public Inter_Ad getInter_ad() {
        return inter_ad;
    }

    public Native_Ad getNative_ad() {
        return native_ad;
    }

    public int getStrObject() {
        return strObject;
    }

    public Video_Ad getVideo_ad() {
        return video_ad;
    }


    /**
     * The setters assign static fields through this, so a value set on one instance is seen
     * through every other.
     */
    public void setAppDesc(String APP_DESC) {
        this.APP_DESC = APP_DESC;
    }

    public void setAppTitle(String APP_TITLE) {
        this.APP_TITLE = APP_TITLE;
    }

    public void setBanner_ad(Banner_Ad banner_ad) {
        this.banner_ad = banner_ad;
    }

    public void setInter_ad(Inter_Ad inter_ad) {
        this.inter_ad = inter_ad;
    }

    public void setNative_ad(Native_Ad native_ad) {
        this.native_ad = native_ad;
    }

    public void setStrObject(int strObject) {
        this.strObject = strObject;
    }

    public void setVideo_ad(Video_Ad video_ad) {
        this.video_ad = video_ad;
    }



}
