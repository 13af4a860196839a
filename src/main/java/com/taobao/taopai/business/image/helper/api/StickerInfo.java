/*
 * Describes one placed sticker: its stickerId string and its position as a RotateRect. Its only
 * constructor reads a Parcel, so every instance is built from one, normally through CREATOR or
 * another object's readParcelable call. The write order, RotateRect first and then the id string,
 * must mirror the read order in that constructor.
 */
package com.taobao.taopai.business.image.helper.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class StickerInfo implements Parcelable {

    public static transient volatile IpChange $ipChange;
    /**
     * createFromParcel goes through createStickerInfo to the Parcel constructor; newArray returns
     * a typed StickerInfo array of the requested size.
     */
    public static final Creator<StickerInfo> CREATOR = new Creator() {
        public static transient volatile IpChange $ipChange;

        public Object createFromParcel(Parcel parcel) {
            IpChange change = $ipChange;
            return change != null && change instanceof IpChange?change.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, parcel}):this.createStickerInfo(parcel);
        }

        public Object[] newArray(int size) {
            IpChange change = $ipChange;
            return change != null && change instanceof IpChange?(Object[])change.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, new Integer(size)}):this.newStickerInfoArray(size);
        }

        public StickerInfo createStickerInfo(Parcel parcel) {
            IpChange change = $ipChange;
            return change != null && change instanceof IpChange?(StickerInfo)change.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/taopai/business/image/helper/api/StickerInfo;", new Object[]{this, parcel}):new StickerInfo(parcel);
        }

        public StickerInfo[] newStickerInfoArray(int size) {
            IpChange change = $ipChange;
            return change != null && change instanceof IpChange?(StickerInfo[])change.ipc$dispatch("a.(I)[Lcom/taobao/taopai/business/image/helper/api/StickerInfo;", new Object[]{this, new Integer(size)}):new StickerInfo[size];
        }
    };
    /**
     * Nested Parcelable; a null value is written as a null marker and read back as null.
     */
    public RotateRect mRotateRect;
    public String stickerId;

    public StickerInfo(Parcel parcel) {
        // Reading with RotateRect's class loader lets the nested object be rebuilt through
        // RotateRect.CREATOR, which in turn reads its Rect.
        this.mRotateRect = (RotateRect)parcel.readParcelable(RotateRect.class.getClassLoader());
        this.stickerId = parcel.readString();
    }

    public int describeContents() {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange?((Number)change.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue():0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, parcel, new Integer(flags)});
        } else {
            parcel.writeParcelable(this.mRotateRect, flags);
            parcel.writeString(this.stickerId);
        }
    }
}
