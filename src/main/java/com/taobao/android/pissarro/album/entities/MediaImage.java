/*
 * Describes one picture from the device image store as a Parcelable value: id, location, byte
 * size, display name and MIME type, plus an edited flag and a sequence number. The edited flag and
 * sequence number are filled only by their setters or from a Parcel. valueOf reads one cursor row.
 * writeToParcel and CREATOR.a(Parcel) move all seven fields in one shared order. equals and
 * hashCode depend on id alone, so two images with the same id match in sets and maps even when
 * their other fields differ. Each method runs its own body only while the static $ipChange hook is
 * null, and otherwise forwards to ipc$dispatch.
 */
package com.taobao.android.pissarro.album.entities;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.android.alibaba.ip.runtime.IpChange;
import app.core.BuildUtils;

public class MediaImage implements Parcelable {
    public static final Parcelable.Creator<MediaImage> CREATOR = new Parcelable.Creator<MediaImage>() {
        public static transient volatile IpChange $ipChange;

        @Override // android.os.Parcelable.Creator
        public MediaImage createFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? a(parcel) : (MediaImage) ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, parcel});
        }

        @Override // android.os.Parcelable.Creator
        public MediaImage[] newArray(int i) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? a(i) : (MediaImage[]) ipChange.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, new Integer(i)});
        }

        // Field order here must match writeToParcel exactly: id, path, size, displayName,
        // isEdited, mimeType, sequence; one mismatch misreads every later field.
        public MediaImage a(Parcel parcel) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                MediaImage mediaImage = new MediaImage();
                mediaImage.id = parcel.readString();
                mediaImage.path = parcel.readString();
                mediaImage.size = parcel.readLong();
                mediaImage.displayName = parcel.readString();
                // Only 1 reads back as true, which matches the 1 or 0 that writeToParcel stores.
                mediaImage.isEdited = parcel.readInt() == 1;
                mediaImage.mimeType = parcel.readString();
                mediaImage.sequence = parcel.readInt();
                return mediaImage;
            }
            return (MediaImage) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/android/pissarro/album/entities/MediaImage;", new Object[]{this, parcel});
        }

        // Returns an array of i null slots for the Parcel framework to fill.
        public MediaImage[] a(int i) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new MediaImage[i] : (MediaImage[]) ipChange.ipc$dispatch("a.(I)[Lcom/taobao/android/pissarro/album/entities/MediaImage;", new Object[]{this, new Integer(i)});
        }
    };
    public static transient volatile IpChange $ipChange;
    private String displayName;
    private String id;
    private boolean isEdited;
    private String mimeType;
    private String path;
    /**
     * Defaults to 0, since neither constructor nor valueOf sets it.
     */
    private int sequence;
    private long size;

    @Override // android.os.Parcelable
    public int describeContents() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? 0 : ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
    }

    /**
     * Leaves isEdited false and sequence 0; set them afterwards through setEdited and setSequence.
     */
    public MediaImage(String id, String path, long size, String displayName, String mimeType) {
        this.displayName = displayName;
        this.id = id;
        this.path = path;
        this.size = size;
        this.mimeType = mimeType;
    }

    public MediaImage() {
    }

    /**
     * Reads the cursor's current row, which must be positioned; needs _id, _size, _display_name
     * and mime_type columns, and _data before Android Q.
     */
    public static MediaImage valueOf(Cursor cursor) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String string = cursor.getString(cursor.getColumnIndex("_id"));
            return new MediaImage(string, BuildUtils.isAndroidQOrLater() ? Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, string).toString() : cursor.getString(cursor.getColumnIndex("_data")), cursor.getLong(cursor.getColumnIndex("_size")), cursor.getString(cursor.getColumnIndex("_display_name")), cursor.getString(cursor.getColumnIndex("mime_type")));
        }
        return (MediaImage) ipChange.ipc$dispatch("valueOf.(Landroid/database/Cursor;)Lcom/taobao/android/pissarro/album/entities/MediaImage;", new Object[]{cursor});
    }

    public String getDisplayName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.displayName : (String) ipChange.ipc$dispatch("getDisplayName.()Ljava/lang/String;", new Object[]{this});
    }

    public void setDisplayName(String displayName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.displayName = displayName;
            return;
        }
        ipChange.ipc$dispatch("setDisplayName.(Ljava/lang/String;)V", new Object[]{this, displayName});
    }

    public String getId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.id : (String) ipChange.ipc$dispatch("getId.()Ljava/lang/String;", new Object[]{this});
    }

    public void setId(String id) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.id = id;
            return;
        }
        ipChange.ipc$dispatch("setId.(Ljava/lang/String;)V", new Object[]{this, id});
    }

    /**
     * Either a content URI or a file path, depending on the Android version seen by valueOf.
     */
    public String getPath() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.path : (String) ipChange.ipc$dispatch("getPath.()Ljava/lang/String;", new Object[]{this});
    }

    public void setPath(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.path = path;
            return;
        }
        ipChange.ipc$dispatch("setPath.(Ljava/lang/String;)V", new Object[]{this, path});
    }

    public long getSize() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.size : ((Number) ipChange.ipc$dispatch("getSize.()J", new Object[]{this})).longValue();
    }

    public void setSize(long size) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.size = size;
            return;
        }
        ipChange.ipc$dispatch("setSize.(J)V", new Object[]{this, new Long(size)});
    }

    public boolean isEdited() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.isEdited : ((Boolean) ipChange.ipc$dispatch("isEdited.()Z", new Object[]{this})).booleanValue();
    }

    public void setEdited(boolean isEdited) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.isEdited = isEdited;
            return;
        }
        ipChange.ipc$dispatch("setEdited.(Z)V", new Object[]{this, new Boolean(isEdited)});
    }

    public String getMimeType() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.mimeType : (String) ipChange.ipc$dispatch("getMimeType.()Ljava/lang/String;", new Object[]{this});
    }

    public void setMimeType(String mimeType) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mimeType = mimeType;
            return;
        }
        ipChange.ipc$dispatch("setMimeType.(Ljava/lang/String;)V", new Object[]{this, mimeType});
    }

    public int getSequence() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.sequence : ((Number) ipChange.ipc$dispatch("getSequence.()I", new Object[]{this})).intValue();
    }

    public void setSequence(int sequence) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.sequence = sequence;
            return;
        }
        ipChange.ipc$dispatch("setSequence.(I)V", new Object[]{this, new Integer(sequence)});
    }

    @Override
    public boolean equals(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this == obj) {
                return true;
            }
            // getClass comparison instead of instanceof means an instance of a subclass never
            // equals a plain MediaImage.
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            MediaImage mediaImage = (MediaImage) obj;
            // Only id is compared; path, size, sequence and the other fields play no part.
            String id = this.id;
            if (id != null) {
                return id.equals(mediaImage.id);
            }
            // Two images that both lack an id count as equal, so a set keeps just one of them.
            if (mediaImage.id == null) {
                return true;
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
    }

    @Override
    public int hashCode() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String id = this.id;
            if (id != null) {
                // Same id yields the same hash, keeping hashCode consistent with equals.
                return id.hashCode();
            }
            // A null id hashes to 0, matching the rule that all id-less images are equal.
            return 0;
        }
        return ((Number) ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            parcel.writeString(this.id);
            parcel.writeString(this.path);
            parcel.writeLong(this.size);
            parcel.writeString(this.displayName);
            // The boolean is stored as int 1 or 0 and decoded by comparing with 1.
            parcel.writeInt(this.isEdited ? 1 : 0);
            parcel.writeString(this.mimeType);
            parcel.writeInt(this.sequence);
            return;
        }
        ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, parcel, new Integer(i)});
    }
}
