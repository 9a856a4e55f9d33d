/*
 * Carries the reward video file's url and md5 across a Parcel. There is no Parcel constructor;
 * CREATOR reads the two strings itself, in the order that writeToParcel writes them.
 */
package com.ixtavio.mobad.biz.ui.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The video file of a reward video ad, and its md5 (may be empty).
 */
public class MaterialFileData implements Parcelable {

    private final String url;
    private final String md5;

    public MaterialFileData(String url, String md5) {
        this.url = url;
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // url is written before md5, so the reads in CREATOR must keep that order.
        dest.writeString(url);
        dest.writeString(md5);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MaterialFileData> CREATOR = new Creator<MaterialFileData>() {
        @Override
        public MaterialFileData createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the first string read becomes the url and
            // the second the md5.
            return new MaterialFileData(in.readString(), in.readString());
        }

        @Override
        public MaterialFileData[] newArray(int size) {
            return new MaterialFileData[size];
        }
    };

    @Override
    public String toString() {
        return "MaterialFileData{url='" + url + "', md5='" + md5 + "'}";
    }
}
