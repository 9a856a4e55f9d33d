/*
 * Carries a concurrent map of pending material download requests, which stays null until
 * setDownloadRequestMap supplies one.
 */
package com.ixtavio.mobad.biz.tasks.entity;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 获取物料文件请求实体类
 */
public final class FetchMaterialRequest extends BaseEntity {
    /**
     * 待下载物料文件的下载请求
     */
    private ConcurrentHashMap downloadRequestMap;

    /**
     * 获取待下载物料文件的下载请求
     */
    public final ConcurrentHashMap getDownloadRequestMap() {
        return this.downloadRequestMap;
    }

    /**
     * 设置待下载物料文件的下载请求
     */
    public final void setDownloadRequestMap(ConcurrentHashMap downloadRequestMap) {
        // Stores the caller's map itself, so later changes the caller makes to it are seen here.
        this.downloadRequestMap = downloadRequestMap;
    }

    @Override
    public final String toString() {
        return "FetchMaterialRequest{" +
                "downloadRequestMap=" + downloadRequestMap +
                '}';
    }
}
