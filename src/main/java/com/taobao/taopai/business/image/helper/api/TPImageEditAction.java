/*
 * Records one image edit step, whose kind is held in mActionType: a filter by id, a placed
 * sticker, or a crop area. All payload fields travel together whatever the kind, in the order
 * type, filter id, StickerInfo, crop RotateRect, so the Parcel constructor and writeToParcel must
 * stay in step. The nested objects bring their own fields, down to the crop's Rect.
 */
package com.taobao.taopai.business.image.helper.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

public class TPImageEditAction implements Parcelable {

    public static transient volatile IpChange $ipChange;
    /**
     * Values meant for mActionType; the int constructor accepts any value without checking it
     * against them.
     */
    public static final int ACTION_TYPE_FILTER = 1;
    public static final int ACTION_TYPE_STICKER = 2;
    public static final int ACTION_TYPE_CROP = 3;
    public static final Creator<TPImageEditAction> CREATOR = new Creator() {
        public static transient volatile IpChange $ipChange;

        public Object createFromParcel(Parcel parcel) {
            IpChange change = $ipChange;
            return change != null && change instanceof IpChange?change.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, parcel}):this.createAction(parcel);
        }

        public Object[] newArray(int size) {
            IpChange change = $ipChange;
            return change != null && change instanceof IpChange?(Object[])change.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, new Integer(size)}):this.newActionArray(size);
        }

        public TPImageEditAction createAction(Parcel parcel) {
            IpChange change = $ipChange;
            return change != null && change instanceof IpChange?(TPImageEditAction)change.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/taopai/business/image/helper/api/TPImageEditAction;", new Object[]{this, parcel}):new TPImageEditAction(parcel);
        }

        public TPImageEditAction[] newActionArray(int size) {
            IpChange change = $ipChange;
            return change != null && change instanceof IpChange?(TPImageEditAction[])change.ipc$dispatch("a.(I)[Lcom/taobao/taopai/business/image/helper/api/TPImageEditAction;", new Object[]{this, new Integer(size)}):new TPImageEditAction[size];
        }
    };
    public int mActionType;
    /**
     * Stays 0 unless a caller sets it, and it is written even for sticker and crop actions.
     */
    public int mFilterId;
    /**
     * Null after the int constructor; a null is parceled as a marker and comes back null.
     */
    public StickerInfo mStickerInfo;
    public RotateRect mCropRect;

    /**
     * The crop rect is created up front, so mCropRect is not null after this constructor, while
     * mStickerInfo stays null and mFilterId 0. For example, new
     * TPImageEditAction(ACTION_TYPE_CROP) has type 3 and an empty RotateRect ready to fill.
     */
    public TPImageEditAction(int actionType) {
        this.mActionType = actionType;
        this.mCropRect = new RotateRect();
    }

    public TPImageEditAction(Parcel parcel) {
        this.mActionType = parcel.readInt();
        this.mFilterId = parcel.readInt();
        this.mStickerInfo = (StickerInfo)parcel.readParcelable(StickerInfo.class.getClassLoader());
        this.mCropRect = (RotateRect)parcel.readParcelable(RotateRect.class.getClassLoader());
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
            parcel.writeInt(this.mActionType);
            parcel.writeInt(this.mFilterId);
            parcel.writeParcelable(this.mStickerInfo, flags);
            parcel.writeParcelable(this.mCropRect, flags);
        }
    }
}
