/*
 * Carries four strings (name, icon URL, member id, relation) and moves them between components as
 * an Android Parcel, with Serializable as a second route. The nested CREATOR rebuilds instances by
 * routing createFromParcel through the Parcel constructor and newArray through a plain array
 * allocation. Identity is the member id alone, which equals and hashCode share. Every method
 * except hashCode and the constructors first checks the static $ipChange and, when it is set,
 * returns its result instead of running its own body.
 */
package com.taobao.android.publisher.base.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class FamilyInfo implements Parcelable, Serializable {
    // Hot-patch hook; when set, calls are forwarded through it.
    public static transient volatile IpChange $ipChange;

    /**
     * Android's unparcelling calls createFromParcel and newArray; each of them delegates to a
     * helper with its own hook check, so a patch can replace either level.
     */
    public static final Parcelable.Creator<FamilyInfo> CREATOR = new Parcelable.Creator() {
        public static transient volatile IpChange $ipChange;

        public FamilyInfo[] createFamilyInfoArray(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                // The signature string is the key the hook uses to pick the replacement, and the
                // int is boxed because the argument array holds objects.
                return (FamilyInfo[]) ipChange.ipc$dispatch("a.(I)[Lcom/taobao/android/publisher/base/data/FamilyInfo;", new Object[]{this, new Integer(i)});
            }
            return new FamilyInfo[i];
        }

        public FamilyInfo parseFamilyInfo(Parcel parcel) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (FamilyInfo) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/android/publisher/base/data/FamilyInfo;", new Object[]{this, parcel});
            }
            return new FamilyInfo(parcel);
        }

        public Object createFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, parcel});
            }
            return parseFamilyInfo(parcel);
        }

        public Object[] newArray(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Object[]) ipChange.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, new Integer(i)});
            }
            return createFamilyInfoArray(i);
        }
    };

    public String iconUrl;
    public String memberId;
    public String name;
    public String relation;

    public FamilyInfo() {
    }

    /**
     * Equal exactly when the other object is a FamilyInfo with the same memberId, two nulls
     * counting as equal; name, icon and relation are ignored, so two entries with memberId "7" but
     * different names match.
     */
    public boolean equals(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
        }
        if (!(obj instanceof FamilyInfo)) {
            return false;
        }
        String otherId = ((FamilyInfo) obj).memberId;
        return otherId == null ? this.memberId == null : otherId.equals(this.memberId);
    }

    /**
     * Hashes memberId only, with null giving 0, so objects that equals treats as the same also
     * share a hash code in hash-based collections.
     */
    public int hashCode() {
        return this.memberId == null ? 0 : this.memberId.hashCode();
    }

    public int describeContents() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue() : 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, parcel, new Integer(i)});
            return;
        }
        // The strings go out as name, iconUrl, memberId, relation, and the Parcel constructor
        // reads them back in that order; changing one side alone shifts every later field.
        parcel.writeString(this.name);
        parcel.writeString(this.iconUrl);
        parcel.writeString(this.memberId);
        parcel.writeString(this.relation);
    }

    /**
     * Reached through CREATOR; a field comes back null when null was written.
     */
    public FamilyInfo(Parcel parcel) {
        this.name = parcel.readString();
        this.iconUrl = parcel.readString();
        this.memberId = parcel.readString();
        this.relation = parcel.readString();
    }
}
