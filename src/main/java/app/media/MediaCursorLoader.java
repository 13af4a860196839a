/*
 * Builds the MediaStore files query for the images of one bucket, or of all buckets when the id
 * equals All_BUCKET_ID, with the newest DATE_TAKEN first. selectionFor and selectionArgsFor must
 * be used as a pair, because the argument array has to line up with the ? placeholders. setBucket
 * applies both to an existing loader.
 */
package app.media;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

import com.taobao.android.pissarro.album.entities.MediaAlbums;

/**
 * 描述 文件夹下的所有文件的详细信息
 */
public class MediaCursorLoader extends CursorLoader {

    private static final Uri FILES_URI = MediaStore.Files.getContentUri("external");

    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE};

    private static final String[] DEFAULT_ARGS = new String[]{
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
    };

    public static CursorLoader create(Context context, String bucketId) {
        return new MediaCursorLoader(context,
                selectionFor(bucketId),
                selectionArgsFor(bucketId));
    }

    /**
     * Order matters: the media type fills the first ? and the bucket id the second, matching
     * selectionFor.
     */
    public static String[] selectionArgsFor(String bucketId) {
        if (MediaAlbums.All_BUCKET_ID.equals(bucketId)) {
            return DEFAULT_ARGS;
        }
        return new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                bucketId};
    }

    public static String selectionFor(String bucketId) {
        // Both branches exclude files of size zero.
        if (MediaAlbums.All_BUCKET_ID.equals(bucketId)) {
            return MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND " + MediaStore.MediaColumns.SIZE + ">0";
        }
        return MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                + " AND " + MediaStore.MediaColumns.BUCKET_ID + "=?"
                + " AND " + MediaStore.MediaColumns.SIZE + ">0";
    }

    public MediaCursorLoader(Context context, String selection, String[] selectionArgs) {
        super(context, FILES_URI, PROJECTION, selection, selectionArgs,
                MediaStore.Files.FileColumns.DATE_TAKEN + " DESC");
    }

    /**
     * Changes only the query stored on this loader; the new query takes effect on its next load.
     */
    public void setBucket(String bucketId) {
        setSelection(selectionFor(bucketId));
        setSelectionArgs(selectionArgsFor(bucketId));
    }
}
