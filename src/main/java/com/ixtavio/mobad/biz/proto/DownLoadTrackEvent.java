/*
 * Pairs a download stage with the urls reported at it.
 */
package com.ixtavio.mobad.biz.proto;

import java.util.List;

/**
 * The urls to call when a download reaches the given stage.
 */
public final class DownLoadTrackEvent {

    public enum DownLoadTrackType {
        /**
         * NO_TYPE comes first and names no stage.
         */
        NO_TYPE, DOWNLOAD_START, DOWNLOAD_COMPLETE, INSTALL_COMPLETE
    }

    public DownLoadTrackType downLoadTrackType;
    public List<String> trackUrls;
}
