/*
 * Holds the ad-unit IDs in public static fields, so the values are process-wide rather than per
 * object. The six-argument constructor sets all of them at once, and the ad classes then read them
 * through new IdBeans() and a getter, which sees whatever was last assigned.
 */
package org.cocos2dx.javascript.adBeans;

public class IdBeans {
    public static String APP_ID_id;
    public static  String Splash_id;
    public static String Banner_id;
    public static String Inter_id;
    public static String Native_id;
    public static String Video_id;

    /**
     * Although a constructor, it overwrites the shared static IDs; getters return null for any ID
     * never set this way or through a setter.
     */
    public IdBeans(String APP_ID_id,String Splash_id,String Banner_id, String Inter_id,String Native_id,String Video_id){
        this.APP_ID_id = APP_ID_id;
        this.Splash_id = Splash_id;
        this.Banner_id = Banner_id;
        this.Inter_id = Inter_id;
        this.Native_id = Native_id;
        this.Video_id = Video_id;
    }
    /**
     * Creates no state of its own; used only as a handle to read or write the static IDs.
     */
    public IdBeans(){

    }


    public String getAPP_ID_id() { return APP_ID_id;  }

    public String getBanner_id() {
        return Banner_id;
    }

    public String getInter_id() {
        return Inter_id;
    }

    public String getNative_id() {
        return Native_id;
    }


    public String getSplash_id() {
        return Splash_id;
    }

    public String getVideo_id() {
        return Video_id;
    }

    public void setAPP_ID_id(String APP_ID_id) { this.APP_ID_id = APP_ID_id; }

    public void setBanner_id(String Banner_id) {
        this.Banner_id = Banner_id;
    }

    public void setInter_id(String Inter_id) {
        this.Inter_id = Inter_id;
    }

    public void setNative_id(String Native_id) {
        this.Native_id = Native_id;
    }



    public void setSplash_id(String Splash_id) {
        this.Splash_id = Splash_id;
    }

    public void setVideo_id(String Video_id) {
        this.Video_id = Video_id;
    }


    @Override
    public String toString() {
        // Lists five of the six IDs; Splash_id is not included.
        return "IdBeans{" +
                "APP_ID_id='" + APP_ID_id + '\'' +
                ", Banner_id='" + Banner_id + '\'' +
                ", Inter_id='" + Inter_id + '\'' +
                ", Native_id='" + Native_id + '\'' +
                ", Video_id='" + Video_id + '\'' +
                '}';
    }

}
