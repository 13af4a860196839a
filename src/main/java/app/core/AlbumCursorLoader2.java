/*
 * Lists image rows from the device's external MediaStore files table, skipping rows whose size is
 * zero, and sorts them by DATE_TAKEN with the newest first. The rows come either from every bucket
 * or from one bucket. Both create and applyFilter turn a bucket id into a selection string and a
 * matching argument array through the two static builders, which keeps the ? placeholders and the
 * arguments in step.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

import com.taobao.taopai.business.image.album.entities.MediaAlbums;

public class AlbumCursorLoader2 extends CursorLoader {
  private static final Uri FILES_URI = MediaStore.Files.getContentUri("external");
  private static final String[] PROJECTION = new String[]{
    MediaStore.MediaColumns._ID,
    MediaStore.MediaColumns.DATA,
    MediaStore.MediaColumns.DISPLAY_NAME,
    MediaStore.MediaColumns.MIME_TYPE,
    MediaStore.MediaColumns.SIZE,
  };

  private static final String[] MEDIA_TYPE_ARGS = {
    String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
  };

  /**
   * The all-buckets id drops the bucket_id clause, so the query has one placeholder instead of
   * two. Any change here must be matched in buildSelectionArgs.
   */
  public static String buildSelection(String bucketId) {
    if (MediaAlbums.All_BUCKET_ID.equals(bucketId)) {
      return "media_type=? AND " + MediaStore.MediaColumns.SIZE + ">0";
    } else {
      return "media_type=? AND bucket_id=? AND " + MediaStore.MediaColumns.SIZE + ">0";
    }
  }

  public static String[] buildSelectionArgs(String bucketId) {
    if (MediaAlbums.All_BUCKET_ID.equals(bucketId)) {
      // Returns the shared static array itself rather than a new one, so callers must not modify
      // it.
      return MEDIA_TYPE_ARGS;
    } else {
      // Order matters: media type fills the first ?, and bucketId fills the second.
      return new String[]{
        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
        bucketId,
      };
    }
  }

  public static CursorLoader create(Context context, String bucketId) {
    String mediaType = buildSelection(bucketId);
    String[] buildSelectionArgs = buildSelectionArgs(bucketId);
    return new AlbumCursorLoader2(context, mediaType, buildSelectionArgs);
  }

  public void applyFilter(String bucketId) {
    setSelection(buildSelection(bucketId));
    setSelectionArgs(buildSelectionArgs(bucketId));
  }

  public AlbumCursorLoader2(Context context, String selection, String[] selectionArgs) {
    super(context, FILES_URI, PROJECTION, selection, selectionArgs,
          MediaStore.MediaColumns.DATE_TAKEN + " DESC");
  }
}
