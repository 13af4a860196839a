/*
 * Describes a positioned tag: its id, display name, type code, coordinates, facing direction, the
 * search route it came from, and an optional TagModelExtra. The constant groups name values for
 * type, searchFrom and direction, and every constructor starts from type "1", direction -1 and
 * searchFrom 0. Parcelling writes eleven values in a fixed order that the Parcel constructor reads
 * back, with extra carried as a Serializable. getDisplayName prefers a title found inside extra
 * over the stored displayName.
 */
package com.taobao.android.publisher.base.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class TagModel implements Parcelable, Serializable {
    // Hot-patch hook; when set, calls are forwarded through it.
    public static transient volatile IpChange $ipChange;
    public static final int SEARCH_FROM_NORMAL = 0;
    public static final int SEARCH_FROM_ORDER = 4;
    public static final int SEARCH_FROM_PIC = 2;
    public static final int SEARCH_FROM_SHOP = 3;
    public static final int SEARCH_FROM_TAOPWD = 1;
    public static final String TYPE_TAG_ITEM = "3";
    public static final String TYPE_TAG_SPU_ITEM = "6";
    public static final String TYPE_TAG_TEXT = "1";
    public static final String TYPE_TITLE_TAG_ITEM = "4";
    /**
     * Direction codes: -1 none, 0 left, 1 right; new tags start at none.
     */
    public static final int sDirectionLeft = 0;
    public static final int sDirectionNone = -1;
    public static final int sDirectionRight = 1;
    public int direction;
    public TagModelExtra extra;
    public boolean hot;
    public String id;
    public String searchKeyword;
    public int searchFrom;
    public String source;
    public String type;

    /**
     * Written and read as doubles, with no range checked in this class.
     */
    public double posX;

    public double posY;
    public String displayName;

    /**
     * createFromParcel goes through parseTagModel to the Parcel constructor, and newArray goes
     * through createTagModelArray, each behind its own hook check.
     */
    public static final Parcelable.Creator<TagModel> CREATOR = new Parcelable.Creator() {
        public static transient volatile IpChange $ipChange;

        public TagModel[] createTagModelArray(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (TagModel[]) ipChange.ipc$dispatch("a.(I)[Lcom/taobao/android/publisher/base/data/TagModel;", new Object[]{this, new Integer(i)});
            }
            return new TagModel[i];
        }

        public TagModel parseTagModel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (TagModel) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/android/publisher/base/data/TagModel;", new Object[]{this, parcel});
            }
            return new TagModel(parcel);
        }

        public Object createFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, parcel});
            }
            return parseTagModel(parcel);
        }

        public Object[] newArray(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Object[]) ipChange.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, new Integer(i)});
            }
            return createTagModelArray(i);
        }
    };


    /**
     * The defaults equal TYPE_TAG_TEXT, sDirectionNone and SEARCH_FROM_NORMAL.
     */
    public TagModel() {
        this.type = "1";
        this.direction = -1;
        this.searchFrom = 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, parcel, new Integer(i)});
            return;
        }
        parcel.writeString(this.displayName);
        // The boolean goes out as a byte, 1 for true and 0 for false, which the constructor turns
        // back with != 0.
        parcel.writeByte(this.hot ? (byte) 1 : 0);
        parcel.writeString(this.id);
        parcel.writeString(this.source);
        parcel.writeString(this.type);
        parcel.writeInt(this.direction);
        parcel.writeDouble(this.posX);
        parcel.writeDouble(this.posY);
        parcel.writeInt(this.searchFrom);
        parcel.writeString(this.searchKeyword);
        // extra is passed as a Serializable, so it and everything it references go through Java
        // serialization; a null extra is written and read back as null.
        parcel.writeSerializable(this.extra);
    }

    /**
     * The defaults assigned first are replaced by the parceled type, direction and searchFrom; the
     * reads follow writeToParcel exactly, and the final cast expects a TagModelExtra or null.
     */
    public TagModel(Parcel parcel) {
        this.type = "1";
        this.direction = -1;
        this.searchFrom = 0;
        this.displayName = parcel.readString();
        this.hot = parcel.readByte() != 0;
        this.id = parcel.readString();
        this.source = parcel.readString();
        this.type = parcel.readString();
        this.direction = parcel.readInt();
        this.posX = parcel.readDouble();
        this.posY = parcel.readDouble();
        this.searchFrom = parcel.readInt();
        this.searchKeyword = parcel.readString();
        this.extra = (TagModelExtra) parcel.readSerializable();
    }

    /**
     * Builds a tag from an id and a display name and keeps the other defaults, so hot stays false
     * and extra stays null.
     */
    public TagModel(String str, String str2) {
        this.type = "1";
        this.direction = -1;
        this.searchFrom = 0;
        this.id = str;
        this.displayName = str2;
    }

    public int describeContents() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue() : 0;
    }

    /**
     * Returns extra.item.title when extra, its item and a non-empty title all exist, and otherwise
     * the stored displayName. For example, with extra null or a title of "" the result is
     * displayName, while a title "Lamp" wins over any displayName.
     */
    public String getDisplayName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getDisplayName.()Ljava/lang/String;", new Object[]{this});
        }
        TagModelExtra tagModelExtra = this.extra;
        if (tagModelExtra == null || tagModelExtra.item == null || TextUtils.isEmpty(this.extra.item.title)) {
            return this.displayName;
        }
        return this.extra.item.title;
    }
}
