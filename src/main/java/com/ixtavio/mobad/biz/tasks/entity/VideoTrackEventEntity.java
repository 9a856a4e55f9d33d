/*
 * Turns a VideoTrackEvent message into an entity that holds an integer code for the video event
 * and the list of tracking URLs to report it to.
 */
package com.ixtavio.mobad.biz.tasks.entity;

import com.ixtavio.mobad.biz.proto.VideoTrackEvent;

import java.util.List;

/**
 * 视频监测事件实体类
 */
public final class VideoTrackEventEntity extends BaseEntity{
    // 视频事件类型：0-其他，1-开始播放，2-播放进度达到25%，3-播放进度达到50%，4-播放进度达到75%，5-播放进度达到100%，6-点击，7-关闭
    private int trackType;
    // 监控地址列表
    private List trackUrls;

    public VideoTrackEventEntity() {

    }

    public VideoTrackEventEntity(VideoTrackEvent videoTrackEvent) {
        // A null event leaves trackType 0 and trackUrls null.
        if(videoTrackEvent != null) {
            // This local shadows the field. It starts at 0, the "other" code, which a null type or
            // any constant not listed below keeps.
            int trackType = 0;
            VideoTrackEvent.VideoTrackType videoTrackType = videoTrackEvent.videoTrackType;
            if (videoTrackType != null) {
                // The codes follow playback order: VIDEO_START gives 1, the 25, 50 and 75 percent
                // marks give 2 to 4, and VIDEO_COMPLETE gives 5; VIDEO_CLICK gives 6 and
                // VIDEO_CLOSE gives 7. For example, reaching half playback stores 3.
                switch (videoTrackType) {
                    case VIDEO_START:
                        trackType = 1;
                        break;
                    case VIDEO_PROCESS_25_PERCENT:
                        trackType = 2;
                        break;
                    case VIDEO_PROCESS_50_PERCENT:
                        trackType = 3;
                        break;
                    case VIDEO_PROCESS_75_PERCENT:
                        trackType = 4;
                        break;
                    case VIDEO_COMPLETE:
                        trackType = 5;
                        break;
                    case VIDEO_CLICK:
                        trackType = 6;
                        break;
                    case VIDEO_CLOSE:
                        trackType = 7;
                        break;
                    default:
                        break;
                }
            }
            this.trackType = trackType;
            // The message's list is kept by reference, not copied, and only when it is non-empty;
            // otherwise trackUrls stays null.
            if (videoTrackEvent.trackUrls != null && videoTrackEvent.trackUrls.size() > 0) {
                this.trackUrls = videoTrackEvent.trackUrls;
            }
        }
    }

    public final int getTrackType() {
        return trackType;
    }

    /**
     * Null when the message had no URLs, so check for null before iterating.
     */
    public final List getTrackUrls() {
        return trackUrls;
    }

    @Override
    public final String toString() {
        return "VideoTrackEventEntity{" +
                "trackType=" + trackType +
                ", trackUrls=" + trackUrls +
                '}';
    }
}
