// Stand-in for com.taobao.interact.publish.bean.ImageSnapshot, a class that the first commit uses and holds in no file of its package, written from its callers: One picture of the interact picker (a grid cell, a picked picture, a result), written from its callers: its file path, its thumbnail's path (none: the picture itself), the time it was taken (seconds), and whether the cell is the grid's camera cell instead of a picture.
package com.taobao.interact.publish.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of the interact picker (a grid cell, a picked picture, a result), written from its
 * callers: its file path, its thumbnail's path (none: the picture itself), the time it was taken
 * (seconds), and whether the cell is the grid's camera cell instead of a picture. Handed between
 * the picker's screens as JSON and back to the caller as a parcelable list (KEY_IMAGESNAPSHOT);
 * two snapshots of one path are the same picture.
 */
public class ImageSnapshot implements Parcelable {

    private String path;
    private String thumbnails;
    private long time;
    private boolean jumpCameraActivity;

    public ImageSnapshot() {
    }

    public ImageSnapshot(String path, long time) {
        this.path = path;
        this.time = time;
    }

    protected ImageSnapshot(Parcel in) {
        path = in.readString();
        thumbnails = in.readString();
        time = in.readLong();
        jumpCameraActivity = in.readByte() != 0;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isJumpCameraActivity() {
        return jumpCameraActivity;
    }

    public void setJumpCameraActivity(boolean jumpCameraActivity) {
        this.jumpCameraActivity = jumpCameraActivity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageSnapshot)) {
            return false;
        }
        ImageSnapshot other = (ImageSnapshot) o;
        return jumpCameraActivity == other.jumpCameraActivity && (path == null ? other.path == null : path.equals(other.path));
    }

    @Override
    public int hashCode() {
        return path == null ? (jumpCameraActivity ? 1 : 0) : path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(thumbnails);
        dest.writeLong(time);
        dest.writeByte((byte) (jumpCameraActivity ? 1 : 0));
    }

    public static final Creator<ImageSnapshot> CREATOR = new Creator<ImageSnapshot>() {
        @Override
        public ImageSnapshot createFromParcel(Parcel in) {
            return new ImageSnapshot(in);
        }

        @Override
        public ImageSnapshot[] newArray(int size) {
            return new ImageSnapshot[size];
        }
    };
}
