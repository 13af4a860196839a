// Stand-in for the publisher SDK's crop edit (com.taobao.android.publisher.sdk.editor.data.Crop): the kept rectangle and the transform that led to it.
package com.taobao.android.publisher.sdk.editor.data;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class Crop implements Parcelable {
    public Rect rect = new Rect();
    public Transform transform = new Transform();
    /** The cropper's ratio choice: its index in the offered list and its "w:h" type. */
    public int aspectRadioIndex;
    public String aspectRadioType;

    public Crop() {
    }

    public static class Transform {
        public float scale = 1f;
        public float rotate;
        public float offsetX;
        public float offsetY;
        public int sampleSize = 1;
        public float[] matrixValues;
    }

    protected Crop(Parcel in) {
        rect = in.readParcelable(Rect.class.getClassLoader());
        aspectRadioIndex = in.readInt();
        aspectRadioType = in.readString();
        transform.scale = in.readFloat();
        transform.rotate = in.readFloat();
        transform.offsetX = in.readFloat();
        transform.offsetY = in.readFloat();
        transform.sampleSize = in.readInt();
        transform.matrixValues = in.createFloatArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(rect, flags);
        dest.writeInt(aspectRadioIndex);
        dest.writeString(aspectRadioType);
        dest.writeFloat(transform.scale);
        dest.writeFloat(transform.rotate);
        dest.writeFloat(transform.offsetX);
        dest.writeFloat(transform.offsetY);
        dest.writeInt(transform.sampleSize);
        dest.writeFloatArray(transform.matrixValues);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Crop> CREATOR = new Creator<Crop>() {
        @Override
        public Crop createFromParcel(Parcel in) {
            return new Crop(in);
        }

        @Override
        public Crop[] newArray(int size) {
            return new Crop[size];
        }
    };
}
