/*
 * Parcelable creator that rebuilds an AspectRatio from two ints read from the parcel.
 */
package com.alibaba.security.biometrics.build;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.security.biometrics.camera.size.AspectRatio;

public final class AspectRatioCreator implements Parcelable.Creator<AspectRatio> {

    public AspectRatioCreator() {
    }

    @Override
    public AspectRatio createFromParcel(Parcel src) {
        // Arguments are evaluated left to right, so the first int read becomes the first argument
        // of of().
        return AspectRatio.of(src.readInt(), src.readInt());
    }

    @Override
    public AspectRatio[] newArray(int size) {
        return new AspectRatio[size];
    }
}
