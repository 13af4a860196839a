/*
 * Rebuilds LatLng objects and arrays for Android's Parcelable mechanism; createFromParcel and
 * newArray each delegate to a public method that can also be called directly.
 */
package com.taobao.nativefence.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class LatLngCreator implements Parcelable.Creator<LatLng> {

    public transient static volatile IpChange $ipChange;

    @Override
    public LatLng createFromParcel(Parcel source) {
        return readLatLng(source);
    }

    @Override
    public LatLng[] newArray(int size) {
        return newLatLngArray(size);
    }

    public LatLng[] newLatLngArray(int size) {
        final IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            return (LatLng[]) $ipChange2.ipc$dispatch("a.(I)[Lcom/taobao/nativefence/util/LatLng;", new Object[] { this, new Integer(size) });
        }

        // size must be non-negative, or array creation throws NegativeArraySizeException.
        return new LatLng[size];
    }

    public LatLng readLatLng(Parcel source) {
        final IpChange $ipChange2 = $ipChange;
        if ($ipChange2 instanceof IpChange) {
            return (LatLng) $ipChange2.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/nativefence/util/LatLng;", new Object[] { this, source });
        }

        // Longitude is read before latitude to match LatLng.writeToParcel. The values pass through
        // the rounding constructor, so they are wrapped, clamped and rounded again.
        double lng = source.readDouble();

        double lat = source.readDouble();

        LatLng latlng = new LatLng(lat, lng);

        return latlng;

    }

    public static final int CONTENT_DESCRIPTION = 0;
}
