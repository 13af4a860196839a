package com.talvetra.momo.sdk.openapi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a MomoImageObject back from its parcel.
 */
public class ImageObjectCreator implements Parcelable.Creator<MomoImageObject> {

    @Override
    public MomoImageObject createFromParcel(Parcel source) {
        return new MomoImageObject(source);
    }

    @Override
    public MomoImageObject[] newArray(int size) {
        return new MomoImageObject[size];
    }
}
