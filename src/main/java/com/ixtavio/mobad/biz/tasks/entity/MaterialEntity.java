/*
 * Turns a MaterialInfo into non-null plain values that can be logged.
 */
package com.ixtavio.mobad.biz.tasks.entity;

import com.ixtavio.mobad.biz.proto.MaterialInfo;

/**
 * 物料实体类
 */
public final class MaterialEntity extends BaseEntity {
    // 创意类型
    private int creativeType;
    // 下载类广告的应用包名
    private String pkgName;
    // 视频结束页类型
    private int videoEndPageType;
    // 视频落地页地址
    private String videoLandingPageUrl;

    /**
     * Unset fields become "" and 0.
     */
    public MaterialEntity(MaterialInfo materialInfo) {
        // A null materialInfo assigns nothing, so the ints stay 0 but the strings stay null rather
        // than "".
        if (materialInfo != null) {
            // Unboxing happens only after the null check, so an unset Integer becomes 0 instead of
            // throwing.
            this.creativeType = materialInfo.creativeType == null ? 0 : materialInfo.creativeType;
            this.pkgName = materialInfo.pkgName == null ? "" : materialInfo.pkgName;
            this.videoEndPageType = materialInfo.videoEndPageType == null ? 0 : materialInfo.videoEndPageType;
            this.videoLandingPageUrl = materialInfo.videoLandingPageUrl == null ? "" : materialInfo.videoLandingPageUrl;
        }
    }

    /**
     * Strings are printed in quotes and ints bare, for logging.
     */
    @Override
    public final String toString() {
        return "MaterialEntity{" +
                "creativeType=" + creativeType +
                ", pkgName='" + pkgName + '\'' +
                ", videoEndPageType=" + videoEndPageType +
                ", videoLandingPageUrl='" + videoLandingPageUrl + '\'' +
                '}';
    }
}
