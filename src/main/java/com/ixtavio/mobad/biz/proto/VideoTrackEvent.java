/*
 * Pairs a video playback point with its report urls.
 */
package com.ixtavio.mobad.biz.proto;

import java.util.List;

/**
 * The urls to call when video play reaches the given point.
 */
public final class VideoTrackEvent {

    public enum VideoTrackType {
        /**
         * Constants run in play order, with progress at each quarter, then click and close.
         */
        VIDEO_START, VIDEO_PROCESS_25_PERCENT, VIDEO_PROCESS_50_PERCENT, VIDEO_PROCESS_75_PERCENT,
        VIDEO_COMPLETE, VIDEO_CLICK, VIDEO_CLOSE
    }

    public VideoTrackType videoTrackType;
    public List<String> trackUrls;
}
