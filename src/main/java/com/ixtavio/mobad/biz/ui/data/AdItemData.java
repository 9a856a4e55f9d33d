/*
 * Carries one reward video ad into the player as an immutable Parcelable. The Parcel constructor
 * and writeToParcel must read and write the same fields in the same order. The materials travel as
 * a typed list through MaterialData.CREATOR.
 */
package com.ixtavio.mobad.biz.ui.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One reward video ad as the player gets it. expireTime is in epoch milliseconds; a non-zero
 * closeConfirmType asks before the video is closed early.
 */
public class AdItemData implements Parcelable {

    private final String posId;
    private final String adId;
    private final String traceId;
    /**
     * Compared against the clock elsewhere; it is kept exactly as it was given.
     */
    private final long expireTime;
    private final boolean showCellularPlayRemind;
    private final int closeConfirmType;
    /**
     * Kept by reference, so later changes to the caller's list show through getMaterialDataList.
     */
    private final List<MaterialData> materialDataList;

    public AdItemData(String posId, String adId, String traceId, long expireTime, boolean showCellularPlayRemind,
                      int closeConfirmType, List<MaterialData> materialDataList) {
        this.posId = posId;
        this.adId = adId;
        this.traceId = traceId;
        this.expireTime = expireTime;
        this.showCellularPlayRemind = showCellularPlayRemind;
        this.closeConfirmType = closeConfirmType;
        this.materialDataList = materialDataList;
    }

    protected AdItemData(Parcel in) {
        // The reads mirror writeToParcel in order: three strings, a long, the flag as an int, the
        // confirm type, then the list. Reordering either side shifts every later field.
        this(in.readString(), in.readString(), in.readString(), in.readLong(), in.readInt() != 0, in.readInt(),
                in.createTypedArrayList(MaterialData.CREATOR));
    }

    public String getPosId() {
        return posId;
    }

    public String getAdId() {
        return adId;
    }

    public String getTraceId() {
        return traceId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public boolean isShowCellularPlayRemind() {
        return showCellularPlayRemind;
    }

    public int getCloseConfirmType() {
        return closeConfirmType;
    }

    public List<MaterialData> getMaterialDataList() {
        return materialDataList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(posId);
        dest.writeString(adId);
        dest.writeString(traceId);
        dest.writeLong(expireTime);
        // Parcel has no boolean write here, so the flag travels as 1 or 0 and reads back as true
        // for any non-zero value.
        dest.writeInt(showCellularPlayRemind ? 1 : 0);
        dest.writeInt(closeConfirmType);
        dest.writeTypedList(materialDataList);
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android finds the unparceling factory through this field, so its name and static form must
     * stay as they are.
     */
    public static final Creator<AdItemData> CREATOR = new Creator<AdItemData>() {
        @Override
        public AdItemData createFromParcel(Parcel in) {
            return new AdItemData(in);
        }

        @Override
        public AdItemData[] newArray(int size) {
            return new AdItemData[size];
        }
    };

    @Override
    public String toString() {
        // showCellularPlayRemind is left out of the printed form.
        return "AdItemData{posId='" + posId + "', adId='" + adId + "', traceId='" + traceId + "', expireTime="
                + expireTime + ", closeConfirmType=" + closeConfirmType + ", materialDataList=" + materialDataList + "}";
    }
}
