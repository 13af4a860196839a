// Stand-in for com.taobao.android.publisher.modules.newedit.image.crop.model.AspectRatio, a class that the first commit uses and holds in no file of its package, written from its callers: One crop ratio offered by the crop screen: its title (null shows "x:y"), its sides and the icon of its cell.
package com.taobao.android.publisher.modules.newedit.image.crop.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One crop ratio offered by the crop screen: its title (null shows "x:y"), its sides and the
 * icon of its cell. 0:0 stands for the picture's own ratio. Handed to the crop screen in its
 * intent, so it is parcelable.
 */
public class AspectRatio implements Parcelable {

    private final String aspectRatioTitle;
    private final float aspectRatioX;
    private final float aspectRatioY;
    private final int aspectRatioIconId;

    public AspectRatio(String aspectRatioTitle, float aspectRatioX, float aspectRatioY, int aspectRatioIconId) {
        this.aspectRatioTitle = aspectRatioTitle;
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        this.aspectRatioIconId = aspectRatioIconId;
    }

    protected AspectRatio(Parcel in) {
        aspectRatioTitle = in.readString();
        aspectRatioX = in.readFloat();
        aspectRatioY = in.readFloat();
        aspectRatioIconId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(aspectRatioTitle);
        dest.writeFloat(aspectRatioX);
        dest.writeFloat(aspectRatioY);
        dest.writeInt(aspectRatioIconId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AspectRatio> CREATOR = new Creator<AspectRatio>() {
        @Override
        public AspectRatio createFromParcel(Parcel in) {
            return new AspectRatio(in);
        }

        @Override
        public AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }
    };

    public String getAspectRatioTitle() {
        return aspectRatioTitle;
    }

    public float getAspectRatioX() {
        return aspectRatioX;
    }

    public float getAspectRatioY() {
        return aspectRatioY;
    }

    public int getAspectRatioIconId() {
        return aspectRatioIconId;
    }
}
