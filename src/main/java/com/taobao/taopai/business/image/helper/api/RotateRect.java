/*
 * Pairs an Android Rect with an integer angle and carries both across a Parcel. writeToParcel
 * stores the Rect as a nested Parcelable and then the angle, and the Parcel constructor reads them
 * back in that same order. CREATOR's createFromParcel reaches that constructor through createRect.
 * StickerInfo and TPImageEditAction embed it as a nested Parcelable.
 */
package com.taobao.taopai.business.image.helper.api;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class RotateRect implements Parcelable {

    public static transient volatile IpChange $ipChange;
    public static final Creator<RotateRect> CREATOR = new Creator() {
        public static transient volatile IpChange $ipChange;

        public Object createFromParcel(Parcel parcel) {
            IpChange change = $ipChange;
            return change != null && change instanceof IpChange?change.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, parcel}):this.createRect(parcel);
        }

        public Object[] newArray(int size) {
            IpChange change = $ipChange;
            return change != null && change instanceof IpChange?(Object[])change.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, new Integer(size)}):this.newRectArray(size);
        }

        public RotateRect createRect(Parcel parcel) {
            IpChange change = $ipChange;
            return change != null && change instanceof IpChange?(RotateRect)change.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/taopai/business/image/helper/api/RotateRect;", new Object[]{this, parcel}):new RotateRect(parcel);
        }

        public RotateRect[] newRectArray(int size) {
            IpChange change = $ipChange;
            return change != null && change instanceof IpChange?(RotateRect[])change.ipc$dispatch("a.(I)[Lcom/taobao/taopai/business/image/helper/api/RotateRect;", new Object[]{this, new Integer(size)}):new RotateRect[size];
        }
    };
    /**
     * May be null; writeParcelable records a null marker and readParcelable then returns null, so
     * a null Rect survives the round trip.
     */
    public Rect mRect;
    public int mAngle;

    /**
     * Leaves mRect null and mAngle 0; TPImageEditAction uses this form for its crop area.
     */
    public RotateRect() {
    }

    public RotateRect(Parcel parcel) {
        // The class loader is passed so that readParcelable can resolve the Rect class named in
        // the parcel.
        this.mRect = (Rect)parcel.readParcelable(Rect.class.getClassLoader());
        this.mAngle = parcel.readInt();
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
            // flags are passed on unchanged to the nested Rect.
            parcel.writeParcelable(this.mRect, flags);
            parcel.writeInt(this.mAngle);
        }
    }
}
