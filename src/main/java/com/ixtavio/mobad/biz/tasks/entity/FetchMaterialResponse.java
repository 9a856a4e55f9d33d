/*
 * Collects material download responses keyed by URL in a concurrent map that is created at
 * construction and never reassigned, so it is never null and several threads can fill it.
 */
package com.ixtavio.mobad.biz.tasks.entity;

import com.ixtavio.cmn.module.download.DownloadResponse;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 获取物料文件响应实体类
 */
public final class FetchMaterialResponse extends BaseEntity {
    /**
     * 待下载文件的下载响应
     */
    private ConcurrentHashMap downloadResponseMap;

    public FetchMaterialResponse() {
        this.downloadResponseMap = new ConcurrentHashMap();
    }

    /**
     * 获取物料文件的下载响应
     */
    public final ConcurrentHashMap getDownloadResponseMap() {
        // Returns the live map, so responses added later through putDownloadResponse are visible
        // to anyone holding it.
        return this.downloadResponseMap;
    }

    /**
     * 添加物料文件的下载响应
     */
    public final void putDownloadResponse(String url, DownloadResponse downloadResponse) {
        // A second response for the same url replaces the first; as with any ConcurrentHashMap, a
        // null url or response throws NullPointerException.
        this.downloadResponseMap.put(url, downloadResponse);
    }

    @Override
    public final String toString() {
        return "FetchMaterialResponse{" +
                "downloadResponseMap=" + downloadResponseMap +
                '}';
    }
}
