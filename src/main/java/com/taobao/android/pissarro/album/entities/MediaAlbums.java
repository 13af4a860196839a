/*
 * Describes one image bucket as a Parcelable value: its id, display name, cover image location and
 * item count. valueOf builds one from the current row of a MediaStore-style cursor. writeToParcel
 * and the CREATOR carry it across a Parcel in one shared field order.
 * getBucketDisplayName(Context) swaps in a localized label for the combined bucket whose id equals
 * All_BUCKET_ID. Each method runs its own body only while the static $ipChange hook is null, and
 * otherwise forwards to ipc$dispatch.
 */
package com.taobao.android.pissarro.album.entities;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.android.alibaba.ip.runtime.IpChange;
import app.core.BuildUtils;
import com.taobao.homeai.R;

public class MediaAlbums implements Parcelable {
    public static final String ALL_BUCKET_DISPLAY_NAME = "All";
    /**
     * The string "-1"; any album whose bucketId equals it is shown with the localized all-photos
     * label.
     */
    public static final String All_BUCKET_ID = String.valueOf(-1);
    /**
     * Android finds this field by name when unparceling, so it must stay public, static and named
     * CREATOR.
     */
    public static final Parcelable.Creator<MediaAlbums> CREATOR = new Parcelable.Creator<MediaAlbums>() {
        // This hook is separate from the outer class's $ipChange, so each can be set on its own.
        public static transient volatile IpChange $ipChange;

        @Override // android.os.Parcelable.Creator
        public MediaAlbums createFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? a(parcel) : (MediaAlbums) ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, parcel});
        }

        @Override // android.os.Parcelable.Creator
        public MediaAlbums[] newArray(int i) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? a(i) : (MediaAlbums[]) ipChange.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, new Integer(i)});
        }

        // Reads bucketId, bucketDisplayName, coverPath, count in exactly the order writeToParcel
        // writes them; changing one side alone shifts every later value.
        public MediaAlbums a(Parcel parcel) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                MediaAlbums mediaAlbums = new MediaAlbums();
                mediaAlbums.bucketId = parcel.readString();
                mediaAlbums.bucketDisplayName = parcel.readString();
                mediaAlbums.coverPath = parcel.readString();
                mediaAlbums.count = parcel.readInt();
                return mediaAlbums;
            }
            return (MediaAlbums) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/android/pissarro/album/entities/MediaAlbums;", new Object[]{this, parcel});
        }

        // Returns an array of i empty (null) slots for the Parcel framework to fill.
        public MediaAlbums[] a(int i) {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? new MediaAlbums[i] : (MediaAlbums[]) ipChange.ipc$dispatch("a.(I)[Lcom/taobao/android/pissarro/album/entities/MediaAlbums;", new Object[]{this, new Integer(i)});
        }
    };
    public static transient volatile IpChange $ipChange;
    private String bucketDisplayName;
    private String bucketId;
    private int count;
    private String coverPath;

    @Override // android.os.Parcelable
    public int describeContents() {
        IpChange ipChange = $ipChange;
        // 0 means the parcelled content holds no file descriptors.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? 0 : ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
    }

    /**
     * Arguments come in the order id, display name, cover, count, which is the order valueOf
     * passes them.
     */
    public MediaAlbums(String bucketId, String bucketDisplayName, String coverPath, int count) {
        this.bucketDisplayName = bucketDisplayName;
        this.bucketId = bucketId;
        this.count = count;
        this.coverPath = coverPath;
    }

    /**
     * Used by the CREATOR, which then fills the fields straight from the Parcel.
     */
    public MediaAlbums() {
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            parcel.writeString(this.bucketId);
            parcel.writeString(this.bucketDisplayName);
            parcel.writeString(this.coverPath);
            parcel.writeInt(this.count);
            return;
        }
        ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, parcel, new Integer(i)});
    }

    /**
     * Reads the cursor's current row, so the caller must have positioned it first; the query must
     * supply _id, bucket_id, bucket_display_name and count columns, plus _data before Android Q.
     */
    public static MediaAlbums valueOf(Cursor cursor) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String string = cursor.getString(cursor.getColumnIndex("_id"));
            return new MediaAlbums(cursor.getString(cursor.getColumnIndex("bucket_id")), cursor.getString(cursor.getColumnIndex("bucket_display_name")), BuildUtils.isAndroidQOrLater() ? Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, string).toString() : cursor.getString(cursor.getColumnIndex("_data")), cursor.getInt(cursor.getColumnIndex("count")));
        }
        return (MediaAlbums) ipChange.ipc$dispatch("valueOf.(Landroid/database/Cursor;)Lcom/taobao/android/pissarro/album/entities/MediaAlbums;", new Object[]{cursor});
    }

    public String getBucketDisplayName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.bucketDisplayName : (String) ipChange.ipc$dispatch("getBucketDisplayName.()Ljava/lang/String;", new Object[]{this});
    }

    public String getBucketDisplayName(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Calling equals on the constant means a null bucketId falls through to the stored
            // name instead of throwing.
            return All_BUCKET_ID.equals(this.bucketId) ? context.getString(R.string.pissarro_all_photos) : this.bucketDisplayName;
        }
        return (String) ipChange.ipc$dispatch("getBucketDisplayName.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{this, context});
    }

    public void setBucketDisplayName(String bucketDisplayName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.bucketDisplayName = bucketDisplayName;
            return;
        }
        ipChange.ipc$dispatch("setBucketDisplayName.(Ljava/lang/String;)V", new Object[]{this, bucketDisplayName});
    }

    public String getBucketId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.bucketId : (String) ipChange.ipc$dispatch("getBucketId.()Ljava/lang/String;", new Object[]{this});
    }

    public void setBucketId(String bucketId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.bucketId = bucketId;
            return;
        }
        ipChange.ipc$dispatch("setBucketId.(Ljava/lang/String;)V", new Object[]{this, bucketId});
    }

    public int getCount() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.count : ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
    }

    public void setCount(int count) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.count = count;
            return;
        }
        ipChange.ipc$dispatch("setCount.(I)V", new Object[]{this, new Integer(count)});
    }

    /**
     * Holds either a content URI or a file path, depending on which branch valueOf took.
     */
    public String getCoverPath() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.coverPath : (String) ipChange.ipc$dispatch("getCoverPath.()Ljava/lang/String;", new Object[]{this});
    }

    public void setCoverPath(String coverPath) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.coverPath = coverPath;
            return;
        }
        ipChange.ipc$dispatch("setCoverPath.(Ljava/lang/String;)V", new Object[]{this, coverPath});
    }
}
