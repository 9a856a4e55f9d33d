/*
 * Turns a DownLoadTrackEvent message into an entity that holds an integer code for the download
 * event and the list of tracking URLs for it.
 */
package com.ixtavio.mobad.biz.tasks.entity;

import com.ixtavio.mobad.biz.proto.DownLoadTrackEvent;

import java.util.List;

/**
 * 下载监测事件实体类
 */
public final class DownloadTrackEventEntity extends BaseEntity {
    // 事件类型：0-无类型，1-启动下载，2-下载完成，3-安装完成
    private int trackType;
    // 事件监控地址
    private List trackUrls;

    public DownloadTrackEventEntity() {
    }

    public DownloadTrackEventEntity(DownLoadTrackEvent downLoadTrackEvent) {
        // A null event leaves trackType 0 and trackUrls null.
        if(downLoadTrackEvent != null) {
            // The code starts at 0, so a null type or any constant not listed below gives the same
            // result as NO_TYPE; e.g. DOWNLOAD_COMPLETE becomes 2.
            int type = 0;
            DownLoadTrackEvent.DownLoadTrackType downLoadTrackType = downLoadTrackEvent.downLoadTrackType;
            if (downLoadTrackType != null) {
                switch (downLoadTrackType) {
                    case NO_TYPE:
                        type = 0;
                        break;
                    case DOWNLOAD_START:
                        type = 1;
                        break;
                    case DOWNLOAD_COMPLETE:
                        type = 2;
                        break;
                    case INSTALL_COMPLETE:
                        type = 3;
                        break;
                    default:
                        break;
                }
            }
            this.trackType = type;
            // The message's own list is stored, not a copy, and only when it is non-empty; an
            // empty or missing list leaves trackUrls null.
            if (downLoadTrackEvent.trackUrls != null && downLoadTrackEvent.trackUrls.size() > 0) {
                this.trackUrls = downLoadTrackEvent.trackUrls;
            }
        }
    }

    public final int getTrackType() {
        return trackType;
    }

    /**
     * Null when no URLs were given.
     */
    public final List getTrackUrls() {
        return trackUrls;
    }

    @Override
    public final String toString() {
        return "DownloadTrackEventEntity{" +
                "trackType=" + trackType +
                ", trackUrls=" + trackUrls +
                '}';
    }
}
