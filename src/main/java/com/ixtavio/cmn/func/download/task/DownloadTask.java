/*
 * An immutable value holding one segment's start and end offsets and its received byte count, plus
 * the listener type that reports progress summed over all segments.
 */
package com.ixtavio.cmn.func.download.task;

/**
 * One segment of a download: the byte range it covers and how many of its bytes have arrived.
 */
public final class DownloadTask {

    /**
     * Hears the total number of bytes received over all segments.
     */
    public interface ProgressListener {
        void onProgress(long totalReceived);
    }

    /**
     * All three values are set once in the constructor, so recording new progress means building a
     * new DownloadTask.
     */
    private final long startPosition;
    private final long endPosition;
    private final long downloadedLength;

    public DownloadTask(long startPosition, long endPosition, long downloadedLength) {
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.downloadedLength = downloadedLength;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public long getEndPosition() {
        return endPosition;
    }

    public long getDownloadedLength() {
        return downloadedLength;
    }
}
