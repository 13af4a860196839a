/*
 * Carries a target URL, an item info string and a video width and height between components
 * through Android's Parcel mechanism. writeToParcel writes the four fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * must change together. Every method first checks the static $ipChange hook and, when one is
 * installed, hands the call to it instead of running its own body.
 */
package com.taobao.homeai.mediaplay.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class TransParams implements Parcelable {
    public static volatile transient IpChange $ipChange;
    public String targetUrl;
    public String itemInfo;
    public int videoWidth;
    public int videoHeight;

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        // Returns 0, the Parcelable flag value for contents with no special objects such as file
        // descriptors.
        return (ipChange != null) ? ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue() : 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, new Integer(flags)});
            return;
        }
        // The order here must match TransParams(Parcel): both strings first, then width, then
        // height. Reordering one side misreads every later field.
        dest.writeString(targetUrl);
        dest.writeString(itemInfo);
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
    }

    /**
     * Parcel looks up this static CREATOR field to rebuild TransParams instances and arrays.
     */
    public static final Creator<TransParams> CREATOR = new Creator<TransParams>() {
        public static volatile transient IpChange $ipChange;

        @Override
        public TransParams createFromParcel(Parcel in) {
            IpChange ipChange = $ipChange;
            return (ipChange != null) ? (TransParams) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/homeai/mediaplay/widget/TransParams;", new Object[]{this, in}) : new TransParams(in);
        }

        @Override
        public TransParams[] newArray(int size) {
            IpChange ipChange = $ipChange;
            return (ipChange != null) ? (TransParams[]) ipChange.ipc$dispatch("a.(I)[Lcom/taobao/homeai/mediaplay/widget/TransParams;", new Object[]{this, new Integer(size)}) : new TransParams[size];
        }
    };

    /**
     * Leaves both strings null and both sizes 0. writeString accepts null and readString returns
     * it, so null survives a round trip.
     */
    public TransParams() {
    }

    public TransParams(Parcel in) {
        this.targetUrl = in.readString();
        this.itemInfo = in.readString();
        this.videoWidth = in.readInt();
        this.videoHeight = in.readInt();
    }
}
