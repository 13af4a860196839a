/*
 * Describes a post tag by id, name, activity flag and label, and carries it through Android
 * Parcels or Java serialization. Callers read the name through getTagName, which trims surrounding
 * whitespace, while the id accessors pass values through unchanged. CREATOR rebuilds tags with the
 * Parcel constructor, which has to read exactly what writeToParcel wrote. Each accessor and parcel
 * method hands off to $ipChange when it is set.
 */
package com.taobao.android.publisher.base.data;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class PostTag implements Parcelable, Serializable {
    // Hot-patch hook; when set, calls are forwarded through it.
    public static transient volatile IpChange $ipChange;

    /**
     * createFromParcel goes through parsePostTag to the Parcel constructor, and newArray goes
     * through createPostTagArray; each step can be replaced through the hook on its own.
     */
    public static final Parcelable.Creator<PostTag> CREATOR = new Parcelable.Creator() {
        public static transient volatile IpChange $ipChange;

        public PostTag[] createPostTagArray(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PostTag[]) ipChange.ipc$dispatch("a.(I)[Lcom/taobao/android/publisher/base/data/PostTag;", new Object[]{this, new Integer(i)});
            }
            return new PostTag[i];
        }

        public PostTag parsePostTag(Parcel parcel) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PostTag) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/android/publisher/base/data/PostTag;", new Object[]{this, parcel});
            }
            return new PostTag(parcel);
        }

        public Object createFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, parcel});
            }
            return parsePostTag(parcel);
        }

        public Object[] newArray(int i) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Object[]) ipChange.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, new Integer(i)});
            }
            return createPostTagArray(i);
        }
    };

    public boolean activityTag;
    public String label;
    public String tagId;
    public String tagName;

    public String getTagId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTagId.()Ljava/lang/String;", new Object[]{this});
        }
        return this.tagId;
    }

    public void setTagId(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTagId.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.tagId = str;
        }
    }

    public String getTagName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTagName.()Ljava/lang/String;", new Object[]{this});
        }
        // Trims on read, not on write: the stored tagName keeps its spaces, so " Tea " is returned
        // as "Tea" while writeToParcel still writes " Tea "; null stays null.
        return this.tagName == null ? null : this.tagName.trim();
    }

    public void setTagName(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTagName.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.tagName = str;
        }
    }

    public PostTag() {
    }

    /**
     * Sets only the name; tagId and label stay null and activityTag stays false.
     */
    public PostTag(String str) {
        this.tagName = str;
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
        parcel.writeString(this.tagId);
        parcel.writeString(this.tagName);
        // The flag is written only on API 29 or newer, where Parcel.writeBoolean exists; below
        // that the parcel holds just three strings, and the reader takes the same branch so that
        // label still lines up.
        if (Build.VERSION.SDK_INT >= 29) {
            parcel.writeBoolean(this.activityTag);
        }
        parcel.writeString(this.label);
    }

    public PostTag(Parcel parcel) {
        this.tagId = parcel.readString();
        this.tagName = parcel.readString();
        // On devices below API 29 the flag is not read and activityTag stays false.
        if (Build.VERSION.SDK_INT >= 29) {
            this.activityTag = parcel.readBoolean();
        }
        this.label = parcel.readString();
    }
}
