package com.taobao.message.uikit.media.query;

/**
 * One page of a media query, newest first: at most pageCount items added before startTime (or at
 * startTime with an id below startId), not before endTime, in the
 * given album (PhotoChooseHelper's all-pictures album id for any).
 */
public class PhotoSelector {
    private final int pageCount;
    private final long startTime;
    private final long endTime;
    private final long startId;
    private final String bucketId;

    public PhotoSelector(int pageCount, long startTime, long endTime, long startId, String bucketId) {
        this.pageCount = pageCount;
        this.startTime = startTime;
        this.endTime = endTime;
        this.startId = startId;
        this.bucketId = bucketId;
    }

    public int getPageCount() {
        return pageCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartId() {
        return startId;
    }

    public String getBucketId() {
        return bucketId;
    }

    /** No caller limits the size, so every video passes. */
    public long getMaxSize() {
        return Long.MAX_VALUE;
    }
}
