/*
 * Holds one picture's data: a path, a CDN address, an ordering number, a type that starts as
 * "pic", tags, an original path and two public string ids. Instances cross Android component
 * boundaries through CREATOR and writeToParcel, which carry only path, type and cdnURL, in that
 * order. Instances sort by sequence through compareTo. Every method first reads the static
 * $ipChange field; when it holds an IpChange, the call goes to ipc$dispatch with a signature
 * string and the arguments, and that result is returned instead of the method running its own
 * body.
 */
package com.taobao.taopai.business.image.external;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.image.edit.tag.Tag;

import java.io.Serializable;
import java.util.ArrayList;

public class Image implements Parcelable, Serializable, Comparable<Image> {

    /**
     * Static, so one value governs every Image at once, and it is never part of the parcel or
     * serialized form.
     */
    public static transient volatile IpChange $ipChange;
    private String path; // 图片路径
    private String cdnURL; // CDN 地址
    /**
     * Sort key for compareTo and shown by toString; it has a setter but no getter and is not
     * parceled, so it reads 0 after a round trip.
     */
    private int sequence;
    /**
     * The "pic" default holds only for objects built with the no-arg constructor; createImage
     * overwrites it with whatever string was parceled, null included.
     */
    private String type ="pic";
    private ArrayList<Tag> tags;//标签
    private String originalPath;//原始图片地址

    @Nullable
    public String draftId;

    /**
     * Like draftId, this public field is not parceled and is null in any Image rebuilt by
     * createImage; getLongId parses it.
     */
    public String id;

    /**
     * createFromParcel and newArray only delegate to createImage and newImageArray, which hold the
     * real work.
     */
    public static final Creator<Image> CREATOR = new Creator() {
        public static transient volatile IpChange $ipChange;

        public Object createFromParcel(Parcel parcel) {
            IpChange change = $ipChange;
            return change != null && change instanceof IpChange?change.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, parcel}):this.createImage(parcel);
        }

        public Object[] newArray(int size) {
            IpChange change = $ipChange;
            return change != null && change instanceof IpChange?(Object[])change.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, new Integer(size)}):this.newImageArray(size);
        }

        public Image createImage(Parcel parcel) {
            IpChange change = $ipChange;
            if(change != null && change instanceof IpChange) {
                return (Image)change.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/taopai/business/image/external/Image;", new Object[]{this, parcel});
            } else {
                // Starts from the no-arg constructor, so sequence, tags, originalPath, draftId and
                // id keep their defaults; only the three parceled strings are restored.
                Image image = new Image();
                image.setPath(parcel.readString());
                // read the remaining fields written by writeToParcel so the parcel stays aligned
                image.setType(parcel.readString());
                image.setCdnURL(parcel.readString());
                return image;
            }
        }

        public Image[] newImageArray(int size) {
            IpChange change = $ipChange;
            return change != null && change instanceof IpChange?(Image[])change.ipc$dispatch("a.(I)[Lcom/taobao/taopai/business/image/external/Image;", new Object[]{this, new Integer(size)}):new Image[size];
        }
    };

    public Image() {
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
            // This order is the contract with createImage: a new field must be written and read at
            // the same position on both sides, or every later string shifts.
            parcel.writeString(this.path);
            parcel.writeString(this.type);
            parcel.writeString(this.cdnURL);
        }
    }

    public String getPath() {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange?(String)change.ipc$dispatch("getPath.()Ljava/lang/String;", new Object[]{this}):this.path;
    }

    public void setPath(String path) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("setPath.(Ljava/lang/String;)V", new Object[]{this, path});
        } else {
            this.path = path;
        }
    }

    public String getCdnURL() {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange?(String)change.ipc$dispatch("getCdnURL.()Ljava/lang/String;", new Object[]{this}):this.cdnURL;
    }

    public void setCdnURL(String cdnURL) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("setCdnURL.(Ljava/lang/String;)V", new Object[]{this, cdnURL});
        } else {
            this.cdnURL = cdnURL;
        }
    }

    public void setSequence(int sequence) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("setSequence.(I)V", new Object[]{this, new Integer(sequence)});
        } else {
            this.sequence = sequence;
        }
    }

    public String toString() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        } else {
            // Lists only path, cdnURL and sequence, and nulls print as the word null, so path
            // "a.jpg", no CDN address and sequence 2 give Image{path='a.jpg', cdnURL='null',
            // sequence=2}.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Image{path=\'");
            stringBuilder.append(this.path);
            stringBuilder.append('\'');
            stringBuilder.append(", cdnURL=\'");
            stringBuilder.append(this.cdnURL);
            stringBuilder.append('\'');
            stringBuilder.append(", sequence=");
            stringBuilder.append(this.sequence);
            stringBuilder.append('}');
            return stringBuilder.toString();
        }
    }

    public int compareTo(Image image) {
        IpChange change = $ipChange;
        // Orders by ascending sequence: 3 against 5 gives -2, so 3 sorts first, and equal
        // sequences compare as 0; a null argument throws NullPointerException.
        return change != null && change instanceof IpChange?((Number)change.ipc$dispatch("compareTo.(Lcom/taobao/taopai/business/image/external/Image;)I", new Object[]{this, image})).intValue():this.sequence - image.sequence;
    }

    public void setType(String type) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("setType.(Ljava/lang/String;)V", new Object[]{this, type});
        } else {
            this.type = type;
        }
    }

    public String getType() {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange?(String)change.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this}):this.type;
    }

    public void setTags(ArrayList<Tag> tags) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("setTags.(Ljava/util/ArrayList;)V", new Object[]{this, tags});
        } else {
            this.tags = tags;
        }
    }

    public ArrayList<Tag> getTags() {
        IpChange change = $ipChange;
        // Returns the stored list itself, so edits made by the caller show up in this Image.
        return change != null && change instanceof IpChange?(ArrayList)change.ipc$dispatch("getTags.()Ljava/util/ArrayList;", new Object[]{this}):this.tags;
    }

    public String getOriginalPath() {
        IpChange change = $ipChange;
        return change != null && change instanceof IpChange?(String)change.ipc$dispatch("getOriginalPath.()Ljava/lang/String;", new Object[]{this}):this.originalPath;
    }

    public void setOriginalPath(String originalPath) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("setOriginalPath.(Ljava/lang/String;)V", new Object[]{this, originalPath});
        } else {
            this.originalPath = originalPath;
        }
    }

    public long getLongId() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            return ((Number)change.ipc$dispatch("getLongId.()J", new Object[]{this})).longValue();
        } else {
            // Long.parseLong throws for null, for text such as "12a" and for values beyond the
            // long range; all of these end in the catch, so Long.MIN_VALUE marks an id that did
            // not parse, while "42" gives 42.
            try {
                return Long.parseLong(this.id);
            } catch (Exception e) {
                return Long.MIN_VALUE;
            }
        }
    }
}
