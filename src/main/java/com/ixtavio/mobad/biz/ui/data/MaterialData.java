/*
 * Carries one material's display data into the reward video player as an immutable Parcelable. The
 * Parcel constructor and writeToParcel must keep the same field order: int, string, int, then
 * three strings. RewardVideoPresenter reads the first material's title and desc for its end page.
 */
package com.ixtavio.mobad.biz.ui.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One material of a reward video ad, as the player shows it. Creative types 2 and 3 are app
 * downloads, carrying the app's package name. End page types: 0 none, 1 an end page, 2 stay on
 * the last frame.
 */
public class MaterialData implements Parcelable {

    private final int creativeType;
    private final String pkgName;
    private final int videoEndPageType;
    private final String videoLandingPageUrl;
    /**
     * Not sent by the server with the material; it is supplied when this object is built.
     */
    private final String title;
    private final String desc;

    public MaterialData(int creativeType, String pkgName, int videoEndPageType, String videoLandingPageUrl,
                        String title, String desc) {
        this.creativeType = creativeType;
        this.pkgName = pkgName;
        this.videoEndPageType = videoEndPageType;
        this.videoLandingPageUrl = videoLandingPageUrl;
        this.title = title;
        this.desc = desc;
    }

    protected MaterialData(Parcel in) {
        // Mirrors writeToParcel exactly. Swapping two strings on one side would silently swap the
        // title and desc, or the url, after a round trip.
        this(in.readInt(), in.readString(), in.readInt(), in.readString(), in.readString(), in.readString());
    }

    public int getCreativeType() {
        return creativeType;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getVideoEndPageType() {
        return videoEndPageType;
    }

    public String getVideoLandingPageUrl() {
        return videoLandingPageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // creativeType goes first, then the package, the end page type, the url, the title and
        // desc.
        dest.writeInt(creativeType);
        dest.writeString(pkgName);
        dest.writeInt(videoEndPageType);
        dest.writeString(videoLandingPageUrl);
        dest.writeString(title);
        dest.writeString(desc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this static CREATOR field to rebuild the object from a Parcel.
     */
    public static final Creator<MaterialData> CREATOR = new Creator<MaterialData>() {
        @Override
        public MaterialData createFromParcel(Parcel in) {
            return new MaterialData(in);
        }

        @Override
        public MaterialData[] newArray(int size) {
            return new MaterialData[size];
        }
    };

    @Override
    public String toString() {
        // desc is not printed.
        return "MaterialData{creativeType=" + creativeType + ", pkgName='" + pkgName + "', videoEndPageType="
                + videoEndPageType + ", videoLandingPageUrl='" + videoLandingPageUrl + "', title='" + title + "'}";
    }
}
