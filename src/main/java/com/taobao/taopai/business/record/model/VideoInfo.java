/*
 * Holds one video item for the record and edit flow: its file path, MediaStore id, timing, trim
 * points, size, rotation, ratio mode and an optional crop rectangle. Identity rests on the path
 * alone (equals and hashCode), while sorting uses the sequence number, so ordering and equality
 * are independent. Display width and height swap the stored dimensions for 90 and 270 degree
 * rotations. URIs are built either from the MediaStore id or from the path.
 */
package com.taobao.taopai.business.record.model;

import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.Serializable;

import app.media.FeatureSwitch4;

public class VideoInfo implements Serializable, Comparable<VideoInfo> {

    /**
     * Default outPoint; a new item has no explicit end until one is set.
     */
    public static final long OUT_POINT_AUTO = Long.MAX_VALUE;
    public String type;

    public long videoId;

    private String path;

    private long duration;

    private long time;

    public int defaultindex;

    private int sequence;

    public long inPoint = 0;

    public long outPoint = OUT_POINT_AUTO;

    public boolean checked = false;

    private int ratioType;

    private int width;

    private int height;

    private int rotation;

    /**
     * Crop rectangle as an int array, or null when no crop is set.
     */
    @Nullable
    public int[] cropRect;

    // A decoded thumbnail, when one is kept (transient: the info is Serializable).
    private transient android.graphics.Bitmap thumbnails;

    public android.graphics.Bitmap getThumbnails() {
        return thumbnails;
    }

    public VideoInfo(String path) {
        super();
        this.path = path;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Deprecated
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Only exactly 90 or 270 swaps the sides, so a 1920x1080 video at rotation 90 shows as 1080
     * wide.
     */
    public int getDisplayWidth() {
        return rotation == 90 || rotation == 270 ? height : width;
    }

    public int getDisplayHeight() {
        return rotation == 90 || rotation == 270 ? width : height;
    }

    /**
     * Two items are equal when their paths are equal, whatever their id, sequence or trim points.
     */
    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        if (this == o) {
            return true;
        } else if (o instanceof VideoInfo) {
            VideoInfo other = (VideoInfo)o;
            return this.path.equals(other.path);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "VideoInfo [path=" + path + ", sequence=" + sequence + "]";
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Sorts ascending by sequence; items with the same sequence compare as 0 even when their paths
     * differ.
     */
    @Override
    public int compareTo(VideoInfo another) {
        return this.sequence - another.sequence;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRatioType() {
        return ratioType;
    }

    public void setRatioType(int ratioType) {
        this.ratioType = ratioType;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * A feature switch picks the source: a MediaStore video URI built from videoId, or a file URI
     * from the path.
     */
    @Deprecated
    public Uri getUri() {
        if (FeatureSwitch4.useMediaStoreUri()) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(videoId)).build();
        } else {
            return Uri.fromFile(new File(path));
        }
    }

    /**
     * A videoId of 0 means no MediaStore entry and gives null; id 42 gives the external video
     * content URI ending in /42.
     */
    public Uri getContentUri() {
        if (0 != videoId) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(videoId)).build();
        } else {
            return null;
        }
    }
}
