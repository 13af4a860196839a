package com.taobao.interact.publish.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture the picker hands back to its caller: the path of the file on the device (written from
 * its callers, which read only the path).
 */
public class Image implements Parcelable {

    private String imagePath;

    public Image() {
    }

    public Image(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public String toString() {
        return "Image{imagePath=" + imagePath + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            return new Image(source.readString());
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
