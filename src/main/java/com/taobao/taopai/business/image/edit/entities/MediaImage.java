/*
 * Describes one image from the device's media store, built by valueOf from a MediaStore cursor row
 * or by the value constructor, and carries editing state: edited flag, sequence, filter choice,
 * layout size, draft id and sync flag. getRegularPath decides which string to give loaders. It
 * picks either getPathOrUri, which caches whether the stored path is an existing file, or
 * getPathOrUriQCompat, which under a feature switch turns the MediaStore id into a content URI.
 * Equality and hashing look only at id. Parceling writes and reads nine fields in one fixed order,
 * and the other fields come back at their defaults. Except for the constructors, each method hands
 * the call to ipc$dispatch when the relevant $ipChange field holds an IpChange.
 */
package com.taobao.taopai.business.image.edit.entities;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;

import java.io.File;

import app.media.FeatureSwitch4;

public class MediaImage implements Parcelable {
    /**
     * Static, so one value governs every instance; each method reads it once into a local before
     * testing it.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Starts at the NO_ID sentinel, so an image made with the no-arg constructor has no content
     * URI until setId is called.
     */
    private long id = NO_ID;
    private String path;
    private long size;
    private String mimeType;
    private boolean isEdited;
    private int sequence;
    /**
     * Width and height are longs because valueOf reads them with Cursor.getLong from the
     * MediaStore WIDTH and HEIGHT columns.
     */
    private long width;
    private long height;
    private String state;
    /**
     * The layout size is set only through its setters and is not written to the parcel, so a
     * parceled copy reads 0 for both.
     */
    private int layoutWidth;
    private int layoutheight;
    /**
     * Long.MIN_VALUE serves as the "no MediaStore row" marker. getContentUri compares against
     * NO_ID, while getPathOrUriQCompat compares against Long.MIN_VALUE directly, so the two checks
     * agree only while this value stays the same.
     */
    public static final long NO_ID = Long.MIN_VALUE;
    /**
     * createFromParcel delegates to a(Parcel) and newArray to a(int), so the parcel layout lives
     * in one place.
     */
    public static final Creator<MediaImage> CREATOR = new Creator<MediaImage>() {
        // An instance field of this creator object, separate from MediaImage's static $ipChange.
        public transient volatile IpChange $ipChange;

        public MediaImage createFromParcel(Parcel source) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (MediaImage) ipChange.ipc$dispatch("createFromParcel.(Landroid/os/Parcel;)Ljava/lang/Object;", new Object[]{this, source});
            }
            return a(source);
        }

        public MediaImage[] newArray(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (MediaImage[]) ipChange.ipc$dispatch("newArray.(I)[Ljava/lang/Object;", new Object[]{this, Integer.valueOf(size)});
            }
            return a(size);
        }

        public MediaImage a(Parcel source) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (MediaImage) ipChange.ipc$dispatch("a.(Landroid/os/Parcel;)Lcom/taobao/taopai/business/image/edit/entities/MediaImage;", new Object[]{this, source});
            }
            // Reads must follow the exact order of writeToParcel: id, path, size, displayName,
            // edited flag, mimeType, sequence, width, height. Any change on one side must be
            // mirrored on the other. Fields not in the parcel keep their declared defaults, so
            // local is true, the filter flag is false, filterRes is null, filterPos is 0, and
            // state, draftId and the layout size are unset.
            MediaImage mediaImage = new MediaImage();
            mediaImage.id = source.readLong();
            mediaImage.path = source.readString();
            mediaImage.size = source.readLong();
            mediaImage.displayName = source.readString();
            // The flag travels as an int: 1 restores true, and any other value gives false.
            mediaImage.isEdited = source.readInt() == 1;
            mediaImage.mimeType = source.readString();
            mediaImage.sequence = source.readInt();
            mediaImage.width = source.readLong();
            mediaImage.height = source.readLong();
            return mediaImage;
        }

        public MediaImage[] a(int size) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (MediaImage[]) ipChange.ipc$dispatch("a.(I)[Lcom/taobao/taopai/business/image/edit/entities/MediaImage;", new Object[]{this, Integer.valueOf(size)});
            }
            return new MediaImage[size];
        }
    };
    /**
     * Neither draftId nor shouldSyncDraft is parceled, so both are lost when an image crosses a
     * Parcel.
     */
    private String draftId;

    private boolean shouldSyncDraft = false;

    /**
     * 本地图片，此为默认值。
     */
    private boolean local = true;

    /**
     * 是否进行了滤镜处理
     */
    private boolean isFilterSet = false;

    /**
     * 滤镜资源
     */
    private FilterRes1 filterRes = null;
    /**
     * 滤镜索引
     */
    private int filterPos = 0;

    private String displayName;

    /**
     * Leaves path and every string field null and id at NO_ID.
     */
    public MediaImage() {
    }

    /**
     * Sets only the seven MediaStore-backed fields; editing state keeps its defaults, for example
     * local stays true and sequence stays 0.
     */
    public MediaImage(long id, String path, long size, String displayName, String mimeType, long width, long height) {
        this.displayName = displayName;
        this.id = id;
        this.path = path;
        this.size = size;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
    }

    /**
     * The cursor must already sit on a row and include all seven columns read here. The method
     * does not move the cursor or close it.
     */
    public static MediaImage valueOf(Cursor cursor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MediaImage) ipChange.ipc$dispatch("valueOf.(Landroid/database/Cursor;)Lcom/taobao/taopai/business/image/edit/entities/MediaImage;", new Object[]{cursor});
        }
        MediaImage media = new MediaImage(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE)),
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME)),
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT)));
        return media;
    }

    public String getDisplayName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getDisplayName.()Ljava/lang/String;", new Object[]{this});
        }
        return displayName;
    }

    public void setDisplayName(String displayName) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDisplayName.(Ljava/lang/String;)V", new Object[]{this, displayName});
            return;
        }
        this.displayName = displayName;
    }

    public long getId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getId.()J", new Object[]{this})).longValue();
        }
        return id;
    }

    public void setId(long id) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setId.(J)V", new Object[]{this, Long.valueOf(id)});
            return;
        }
        this.id = id;
    }

    /**
     * Null when no path was ever set, for example after the no-arg constructor or after
     * unparceling a null string.
     */
    @Nullable
    public String getPath() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getPath.()Ljava/lang/String;", new Object[]{this});
        }
        return path;
    }

    public boolean isLocal() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isLocal.()Z", new Object[]{this})).booleanValue();
        }
        return local;
    }

    public void setLocal(boolean local) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLocal.(Z)V", new Object[]{this, Boolean.valueOf(local)});
            return;
        }
        this.local = local;
    }

    public boolean isFilterSet() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isFilterSet.()Z", new Object[]{this})).booleanValue();
        }
        return isFilterSet;
    }

    public void setFilterSet(boolean filterSet) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFilterSet.(Z)V", new Object[]{this, Boolean.valueOf(filterSet)});
            return;
        }
        isFilterSet = filterSet;
    }

    public FilterRes1 getFilterRes() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (FilterRes1) ipChange.ipc$dispatch("getFilterRes.()Lcom/taobao/taopai/business/beautysticker/json/FilterRes1;", new Object[]{this});
        }
        return filterRes;
    }

    public void setFilterRes(FilterRes1 filterRes) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFilterRes.(Lcom/taobao/taopai/business/beautysticker/json/FilterRes1;)V", new Object[]{this, filterRes});
            return;
        }
        this.filterRes = filterRes;
    }

    public int getFilterPos() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getFilterPos.()I", new Object[]{this})).intValue();
        }
        return filterPos;
    }

    public void setFilterPos(int filterPos) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setFilterPos.(I)V", new Object[]{this, Integer.valueOf(filterPos)});
            return;
        }
        this.filterPos = filterPos;
    }

    public long getWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getWidth.()J", new Object[]{this})).longValue();
        }
        return width;
    }

    public void setWidth(long width) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setWidth.(J)V", new Object[]{this, Long.valueOf(width)});
            return;
        }
        this.width = width;
    }

    public long getHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getHeight.()J", new Object[]{this})).longValue();
        }
        return height;
    }

    public void setHeight(long height) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHeight.(J)V", new Object[]{this, Long.valueOf(height)});
            return;
        }
        this.height = height;
    }

    public int getLayoutWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getLayoutWidth.()I", new Object[]{this})).intValue();
        }
        return layoutWidth;
    }

    public void setLayoutWidth(int layoutWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLayoutWidth.(I)V", new Object[]{this, Integer.valueOf(layoutWidth)});
            return;
        }
        this.layoutWidth = layoutWidth;
    }

    public int getLayoutheight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getLayoutheight.()I", new Object[]{this})).intValue();
        }
        return layoutheight;
    }

    public void setLayoutheight(int layoutheight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setLayoutheight.(I)V", new Object[]{this, Integer.valueOf(layoutheight)});
            return;
        }
        this.layoutheight = layoutheight;
    }

    /**
     * When the config flag is on, an existing local file path wins through getPathOrUri. When it
     * is off, the QCompat rule applies directly, so with the feature switch on an image with an id
     * always gets a content URI, even if its file exists.
     */
    public String getRegularPath() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getRegularPath.()Ljava/lang/String;", new Object[]{this});
        }
        return TaopaiOrangeConfig.isMediaImagePreferFilePath() ? getPathOrUri() : getPathOrUriQCompat();
    }

    /**
     * Returns either a content URI string or the raw path, which can be null. Callers must handle
     * both forms.
     */
    private String getPathOrUriQCompat() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getPathOrUriQCompat.()Ljava/lang/String;", new Object[]{this});
        }
        /*
         * 图片可能没有 MediaStore id（NO_ID），此时退回文件路径。
         */
        final boolean enabled = FeatureSwitch4.isEnabled();
        // Example: with the switch on and id 42, the result is EXTERNAL_CONTENT_URI with "42"
        // appended as a path segment. With id NO_ID, or with the switch off, the path comes back
        // instead.
        return enabled ? (Long.MIN_VALUE == id ? getPath() : MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).build().toString()) : getPath();
    }

    /**
     * Unlike getPathOrUriQCompat, this ignores the feature switch: any real id yields the URI, and
     * NO_ID yields null.
     */
    public Uri getContentUri() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Uri) ipChange.ipc$dispatch("getContentUri.()Landroid/net/Uri;", new Object[]{this});
        }
        if (id != NO_ID) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(id)).build();
        }
        return null;
    }

    public void setPath(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPath.(Ljava/lang/String;)V", new Object[]{this, path});
            return;
        }
        this.path = path;
    }

    /**
     * usePath moves from AUTO to one of the other two states on the first getPathOrUri call and is
     * never reset. setPath does not clear it, so later path changes or file creation do not change
     * the chosen branch. It is transient and not parceled, so each new copy decides again.
     */
    private static final int USE_PATH_AUTO = 0; // undetermined
    private static final int USE_PATH_ENABLED = 1; // path is an existing file
    private static final int USE_PATH_Q_COMPAT = 2; // fall back to the Q-compatible path or uri
    private transient int usePath = USE_PATH_AUTO;

    public String getPathOrUri() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getPathOrUri.()Ljava/lang/String;", new Object[]{this});
        }
        if (USE_PATH_AUTO == usePath) {
            // Example: a null or empty path, or "/x.jpg" that is missing or is a directory, gives
            // Q_COMPAT; an existing regular file gives ENABLED. The disk check runs only once per
            // instance.
            usePath = TextUtils.isEmpty(path) || !new File(path).isFile() ? USE_PATH_Q_COMPAT : USE_PATH_ENABLED;
        }
        // Q_COMPAT can still end in the raw path when the feature switch is off or id is NO_ID.
        return (USE_PATH_ENABLED != usePath) ? getPathOrUriQCompat() : path;
    }

    public String getState() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getState.()Ljava/lang/String;", new Object[]{this});
        }
        return state;
    }

    public void setState(String state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setState.(Ljava/lang/String;)V", new Object[]{this, state});
            return;
        }
        this.state = state;
    }

    public long getSize() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getSize.()J", new Object[]{this})).longValue();
        }
        return size;
    }

    public void setSize(long size) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSize.(J)V", new Object[]{this, Long.valueOf(size)});
            return;
        }
        this.size = size;
    }

    public boolean isEdited() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isEdited.()Z", new Object[]{this})).booleanValue();
        }
        return isEdited;
    }

    public void setEdited(boolean edited) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setEdited.(Z)V", new Object[]{this, edited});
            return;
        }
        isEdited = edited;
    }

    public String getMimeType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getMimeType.()Ljava/lang/String;", new Object[]{this});
        }
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMimeType.(Ljava/lang/String;)V", new Object[]{this, mimeType});
            return;
        }
        this.mimeType = mimeType;
    }

    public int getSequence() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getSequence.()I", new Object[]{this})).intValue();
        }
        return sequence;
    }

    public void setSequence(int sequence) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSequence.(I)V", new Object[]{this, Integer.valueOf(sequence)});
            return;
        }
        this.sequence = sequence;
    }

    @Override
    public boolean equals(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, obj})).booleanValue();
        }
        // Only the id is compared, so two images that both hold NO_ID are equal whatever their
        // paths. The getClass test makes a subclass instance unequal to a plain MediaImage.
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MediaImage media = (MediaImage) obj;
        return this.id == media.id;
    }

    @Override
    public int hashCode() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
        }
        // Consistent with equals, since both use only id. Long hashing folds the high half into
        // the low half, so NO_ID hashes to Integer.MIN_VALUE.
        return Long.valueOf(id).hashCode();
    }

    @Override
    public int describeContents() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("describeContents.()I", new Object[]{this})).intValue();
        }
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("writeToParcel.(Landroid/os/Parcel;I)V", new Object[]{this, dest, Integer.valueOf(flags)});
            return;
        }
        // This order is the parcel format that a(Parcel) reads back; the two must stay in step.
        dest.writeLong(this.id);
        dest.writeString(this.path);
        dest.writeLong(this.size);
        dest.writeString(this.displayName);
        // Booleans are stored as 1 or 0 ints; the reader treats only 1 as true.
        dest.writeInt(this.isEdited ? 1 : 0);
        dest.writeString(this.mimeType);
        dest.writeInt(this.sequence);
        dest.writeLong(this.width);
        dest.writeLong(this.height);
    }

    public String getDraftId() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getDraftId.()Ljava/lang/String;", new Object[]{this});
        }
        return draftId;
    }

    public void setDraftId(String draftId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDraftId.(Ljava/lang/String;)V", new Object[]{this, draftId});
            return;
        }
        this.draftId = draftId;
    }

    public boolean isShouldSyncDraft() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isShouldSyncDraft.()Z", new Object[]{this})).booleanValue();
        }
        return shouldSyncDraft;
    }

    /**
     * Only stores the flag; nothing in this class reads it besides the getter.
     */
    public void setShouldSyncDraft(boolean shouldSyncDraft) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setShouldSyncDraft.(Z)V", new Object[]{this, shouldSyncDraft});
            return;
        }
        this.shouldSyncDraft = shouldSyncDraft;
    }
}
