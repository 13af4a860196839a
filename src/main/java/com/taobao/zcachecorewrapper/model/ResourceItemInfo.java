/*
 * Carries the details of one resource lookup (URL, app, sequence, timings, error, md5, file path,
 * visit flags, trigger) and lets it pass between components as an Android Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two lists must change together. Each
 * Parcelable method first checks the static $ipChange field and, when one is set, forwards the
 * call to it instead of running its own body.
 */
package com.taobao.zcachecorewrapper.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class ResourceItemInfo implements Parcelable {
    public static transient volatile IpChange $ipChange;

    public String url;

    public String appName;

    public long seq;

    public double matchTime;

    public double readAppResTime;

    public int errCode;

    public String errMsg;

    public String md5;

    public String filePath;

    public boolean isFirstVisit;

    public boolean isAppInstalled;

    public String trigger;

    public ResourceItemInfo() {
    }


    /**
     * Reads in exactly the order writeToParcel writes; any mismatch shifts every later field, e.g.
     * swapping the two doubles would put readAppResTime into matchTime. Unlike the Parcelable
     * methods, this constructor does not consult $ipChange.
     */
    public ResourceItemInfo(Parcel in) {
        url = in.readString();
        appName = in.readString();
        seq = in.readLong();
        matchTime = in.readDouble();
        readAppResTime = in.readDouble();
        errCode = in.readInt();
        errMsg = in.readString();
        md5 = in.readString();
        filePath = in.readString();
        // Each boolean travels as one byte, and any non-zero byte reads back as true.
        isFirstVisit = in.readByte() != 0;
        isAppInstalled = in.readByte() != 0;
        trigger = in.readString();
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        // instanceof is false for null, so the dispatch runs only when a handler has been
        // assigned; the descriptor string names the method and its signature, and the arguments
        // array starts with this.
        if (ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }

        // No special objects such as file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        dest.writeString(url);
        dest.writeString(appName);
        dest.writeLong(seq);
        dest.writeDouble(matchTime);
        dest.writeDouble(readAppResTime);
        dest.writeInt(errCode);
        dest.writeString(errMsg);
        dest.writeString(md5);
        dest.writeString(filePath);
        // Encodes true as 1 and false as 0, matching the != 0 test in the Parcel constructor.
        dest.writeByte((byte) (isFirstVisit ? 1 : 0));
        dest.writeByte((byte) (isAppInstalled ? 1 : 0));
        dest.writeString(trigger);
    }

    /**
     * Rebuilds instances from a Parcel, as the Parcelable contract requires; the anonymous class
     * has its own $ipChange, separate from the outer class's field.
     */
    public static final Creator<ResourceItemInfo> CREATOR = new Creator<ResourceItemInfo>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public ResourceItemInfo createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ResourceItemInfo) ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Lcom/taobao/zcachecorewrapper/model/ResourceItemInfo;", new Object[]{this, in});
            }

            return new ResourceItemInfo(in);
        }

        @Override
        public ResourceItemInfo[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (ResourceItemInfo[]) ipChange.ipc$dispatch("newArray.(I)[Lcom/taobao/zcachecorewrapper/model/ResourceItemInfo;", new Object[]{this, new Integer(size)});
            }

            // Returns an array holding only nulls for the caller to fill.
            return new ResourceItemInfo[size];
        }
    };
}
