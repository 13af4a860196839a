/*
 * Holds one media album (bucket) row, with its id, display name, item count and either a file path
 * or a content Uri for the cover, and moves it between a media query Cursor, Parcels and the UI.
 * valueOf builds an instance from the current cursor row, using the Uri form under scoped storage
 * and the path form otherwise. writeToParcel and CREATOR carry instances through Bundles and
 * Parcels. Each method other than the constructors first checks the static $ipChange field. When
 * that field holds an IpChange, the method forwards to ipc$dispatch with a signature string and
 * its arguments and returns that result instead of running its own body.
 */
package com.taobao.taopai.business.image.album.entities;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import app.media.StorageCompat;

public class MediaAlbums implements Parcelable {
    /**
     * Shared by all instances; when it is null or not an IpChange, the methods below run their own
     * bodies.
     */
    public static transient volatile IpChange $ipChange;
    public static final String ALL_BUCKET_DISPLAY_NAME = "All";
    /**
     * Evaluates to "-1"; getBucketDisplayName(Context) compares bucketId with it to pick the
     * localized all-photos title.
     */
    public static final String All_BUCKET_ID = String.valueOf(-1);
    /**
     * Rebuilds instances from a Parcel: createFromParcel delegates to a(Parcel), and newArray
     * delegates to a(int), which allocates an array of nulls of the requested length.
     */
    public static final Parcelable.Creator<MediaAlbums> CREATOR = new Parcelable.Creator<MediaAlbums>() {
        public static transient volatile IpChange $ipChange;

        public MediaAlbums createFromParcel(Parcel parcel) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (MediaAlbums) ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, parcel}) : a(parcel);
        }

        public MediaAlbums[] newArray(int i) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (MediaAlbums[]) ipChange.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, Integer.valueOf(i)}) : a(i);
        }

        public MediaAlbums a(Parcel parcel) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (MediaAlbums) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/taopai/business/image/album/entities/MediaAlbums;", new Object[]{this, parcel});
            }
            // Fields are read in the same order writeToParcel writes them: bucketId,
            // bucketDisplayName, count, coverPath, uri. Changing either side alone breaks the other.
            MediaAlbums mediaAlbums = new MediaAlbums();
            mediaAlbums.bucketId = parcel.readString();
            mediaAlbums.bucketDisplayName = parcel.readString();
            mediaAlbums.count = parcel.readInt();
            mediaAlbums.coverPath = parcel.readString();
            // readParcelable needs Uri's class loader to resolve what writeParcelable wrote; a
            // null uri written there reads back as null.
            mediaAlbums.uri = parcel.readParcelable(Uri.class.getClassLoader());
            return mediaAlbums;
        }

        public MediaAlbums[] a(int i) {
            IpChange ipChange = $ipChange;
            return ipChange instanceof IpChange ? (MediaAlbums[]) ipChange.ipc$dispatch("a.(I)[Lcom/taobao/taopai/business/image/album/entities/MediaAlbums;", new Object[]{this, Integer.valueOf(i)}) : new MediaAlbums[i];
        }
    };
    /**
     * Name of the cursor column that valueOf reads for the cover Uri under scoped storage.
     */
    public static final String COLUMN_URI = "uri";
    private String bucketDisplayName;
    private String bucketId;
    private int count;
    /**
     * Each two-field constructor sets only one of coverPath and uri and leaves the other null, yet
     * both are always written to and read from the Parcel.
     */
    private String coverPath;
    private Uri uri;

    /**
     * Path-based form, used by valueOf when storage is not scoped; uri stays null.
     */
    public MediaAlbums(String bucketId, String bucketDisplayName, String coverPath, int count) {
        this.bucketDisplayName = bucketDisplayName;
        this.bucketId = bucketId;
        this.count = count;
        this.coverPath = coverPath;
    }

    /**
     * Uri-based form, used by valueOf under scoped storage; coverPath stays null.
     */
    public MediaAlbums(String bucketId, String bucketDisplayName, Uri uri, int count) {
        this.bucketDisplayName = bucketDisplayName;
        this.bucketId = bucketId;
        this.count = count;
        this.uri = uri;
    }

    /**
     * Leaves every field at its default; the Parcel creator uses it and then assigns the fields
     * directly.
     */
    public MediaAlbums() {
    }

    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, parcel, Integer.valueOf(i)});
            return;
        }
        parcel.writeString(this.bucketId);
        parcel.writeString(this.bucketDisplayName);
        parcel.writeInt(this.count);
        parcel.writeString(this.coverPath);
        // The caller's flags are passed through so the Uri is flattened with the same parcelable
        // flags.
        parcel.writeParcelable(this.uri, i);
    }

    /**
     * Reads the cursor's current row without moving it, so the caller must position the cursor
     * first. Both branches need the bucket_id, bucket_display_name and count columns, plus either
     * uri or _data depending on the branch.
     */
    public static MediaAlbums valueOf(Cursor cursor) {
        String uriText;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MediaAlbums) ipChange.ipc$dispatch("valueOf.(Landroid/database/Cursor;)Lcom/taobao/taopai/business/image/album/entities/MediaAlbums;", new Object[]{cursor});
        } else if (StorageCompat.isScopedStorage()) {
            String uriColumn = cursor.getString(cursor.getColumnIndex(COLUMN_URI));
            String bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
            String bucketDisplayName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
            // A null uri column becomes an empty string so that Uri.parse is never given null.
            if (uriColumn == null) {
                uriText = "";
            } else {
                uriText = uriColumn;
            }
            return new MediaAlbums(bucketId, bucketDisplayName, Uri.parse(uriText), cursor.getInt(cursor.getColumnIndex("count")));
        } else {
            // Without scoped storage, the cover is the _data file path, stored as coverPath.
            return new MediaAlbums(cursor.getString(cursor.getColumnIndex("bucket_id")), cursor.getString(cursor.getColumnIndex("bucket_display_name")), cursor.getString(cursor.getColumnIndex("_data")), cursor.getInt(cursor.getColumnIndex("count")));
        }
    }

    public String getBucketDisplayName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getBucketDisplayName.()Ljava/lang/String;", new Object[]{this}) : this.bucketDisplayName;
    }

    /**
     * For bucket id "-1", returns the all-photos string from the Context's resources rather than
     * the stored name. Any other id returns bucketDisplayName as stored, which may be null.
     */
    public String getBucketDisplayName(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getBucketDisplayName.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{this, context});
        } else if (All_BUCKET_ID.equals(this.bucketId)) {
            return context.getString(R.string.taopai_pissarro_all_photos);
        } else {
            return this.bucketDisplayName;
        }
    }

    public void setBucketDisplayName(String bucketDisplayName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBucketDisplayName.(Ljava/lang/String;)V", new Object[]{this, bucketDisplayName});
        } else {
            this.bucketDisplayName = bucketDisplayName;
        }
    }

    public String getBucketId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getBucketId.()Ljava/lang/String;", new Object[]{this}) : this.bucketId;
    }

    public void setBucketId(String bucketId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBucketId.(Ljava/lang/String;)V", new Object[]{this, bucketId});
        } else {
            this.bucketId = bucketId;
        }
    }

    public int getCount() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue() : this.count;
    }

    public void setCount(int count) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCount.(I)V", new Object[]{this, Integer.valueOf(count)});
        } else {
            this.count = count;
        }
    }

    /**
     * Set only by the Uri constructor or the Parcel creator; null otherwise.
     */
    public Uri getUri() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Uri) ipChange.ipc$dispatch("getUri.()Landroid/net/Uri;", new Object[]{this}) : this.uri;
    }

    public String getCoverPath() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getCoverPath.()Ljava/lang/String;", new Object[]{this}) : this.coverPath;
    }

    public void setCoverPath(String coverPath) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCoverPath.(Ljava/lang/String;)V", new Object[]{this, coverPath});
        } else {
            this.coverPath = coverPath;
        }
    }
}
