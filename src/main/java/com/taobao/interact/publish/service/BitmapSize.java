package com.taobao.interact.publish.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture's size in pixels (the size a published picture or its thumbnail is made at), carried
 * in the publish config's parcel. The empty size (0 x 0) is one not set.
 */
public class BitmapSize implements Parcelable {
    private final int width;
    private final int height;

    public BitmapSize() {
        this(0, 0);
    }

    public BitmapSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BitmapSize> CREATOR = new Creator<BitmapSize>() {
        @Override
        public BitmapSize createFromParcel(Parcel in) {
            return new BitmapSize(in.readInt(), in.readInt());
        }

        @Override
        public BitmapSize[] newArray(int size) {
            return new BitmapSize[size];
        }
    };

    /** The width (the interact picker's compression reads it). */
    public int getWidth() {
        return width;
    }

    /** The height. */
    public int getHeight() {
        return height;
    }
}
