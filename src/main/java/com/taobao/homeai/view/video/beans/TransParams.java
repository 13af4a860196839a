/*
 * Carries a target URL, an item info string and a video width and height between Android
 * components as a Parcel. writeToParcel writes the four fields in a fixed order and the Parcel
 * constructor reads them back in that same order, so the two must change together. The CREATOR
 * rebuilds instances through its a overloads. When $ipChange is set, the methods that check it
 * forward their call to it instead of running their own body.
 */
package com.taobao.homeai.view.video.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 页面跳转参数
 */
public class TransParams implements Parcelable {
    /**
     * Dispatch hook: when non-null, the checking methods hand their arguments to it and return its
     * result.
     */
    public static transient volatile IpChange $ipChange;

    public String targetUrl;

    public String itemInfo;

    public int videoWidth;

    public int videoHeight;

    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // Two strings, then two ints; a null string round-trips as null.
        dest.writeString(this.targetUrl);
        dest.writeString(this.itemInfo);
        dest.writeInt(this.videoWidth);
        dest.writeInt(this.videoHeight);
    }

    /**
     * Android finds this field by name to unparcel; createFromParcel and newArray delegate to the
     * a overloads.
     */
    public static final Parcelable.Creator<TransParams> CREATOR = new Parcelable.Creator<TransParams>() {
        public transient volatile IpChange $ipChange;

        @Override
        public TransParams createFromParcel(Parcel in) {
            return a(in);
        }

        @Override
        public TransParams[] newArray(int size) {
            return a(size);
        }

        public TransParams a(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (TransParams)ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/homeai/view/video/beans/TransParams;", new Object[]{this,in});
            }
            return new TransParams(in);
        }

        public TransParams[] a(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (TransParams[])ipChange.ipc$dispatch("a.(I)[Lcom/taobao/homeai/view/video/beans/TransParams;", new Object[]{this,new Integer(size)});
            }
            return new TransParams[size];
        }
    };

    public TransParams() {

    }

    /**
     * Must mirror writeToParcel's order, or targetUrl and itemInfo, or width and height, would
     * swap.
     */
    public TransParams(Parcel in) {
        this.targetUrl = in.readString();
        this.itemInfo = in.readString();
        this.videoWidth = in.readInt();
        this.videoHeight = in.readInt();
    }
}
