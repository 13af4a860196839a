/*
 * Queries the external MediaStore files table for rows with media_type 1 and a nonzero size,
 * newest datetaken first. Static helpers turn a bucket id into a selection and its arguments, and
 * both the constructor path and setBucket use them.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

import com.taobao.android.pissarro.album.entities.MediaAlbums;

public class AlbumCursorLoader extends CursorLoader {
    private static final Uri CONTENT_URI = MediaStore.Files.getContentUri("external");
    private static final String[] PROJECTION = new String[]{"_id", "_data", "_display_name", "mime_type", "_size"};
    /**
     * The all-albums case returns this same array every time, so callers must not change it.
     */
    private static final String[] MEDIA_TYPE_ARGS = new String[]{String.valueOf(1)};

    public static String[] getSelectionArgs(String bucketId) {
        // Arguments follow the placeholders in getSelection: {"1"} for all albums, {"1", bucketId}
        // for any other bucket.
        return MediaAlbums.All_BUCKET_ID.equals(bucketId) ? MEDIA_TYPE_ARGS : new String[]{String.valueOf(1), bucketId};
    }

    public static String getSelection(String bucketId) {
        return MediaAlbums.All_BUCKET_ID.equals(bucketId) ? "media_type=? AND _size>0" : "media_type=? AND bucket_id=? AND _size>0";
    }

    public AlbumCursorLoader(Context context, String selection, String[] selectionArgs) {
        super(context, CONTENT_URI, PROJECTION, selection, selectionArgs, "datetaken DESC");
    }

    public void setBucket(String bucket) {
        // Selection and arguments are set together so the placeholder count matches the argument
        // count.
        this.setSelection(getSelection(bucket));
        this.setSelectionArgs(getSelectionArgs(bucket));
    }

    public static CursorLoader createLoader(Context context, String bucketId) {
        return new AlbumCursorLoader(context, getSelection(bucketId), getSelectionArgs(bucketId));
    }
}
