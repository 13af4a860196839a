/*
 * Builds the image album list from external storage with a synthetic "All" album row first. Before
 * Android Q the query groups by bucket and counts in SQL, and collectAllItems copies each grouped
 * row; on Q and later it fetches ungrouped item rows, and collectDistinctBuckets counts and
 * deduplicates buckets in Java. Both paths copy values into MatrixCursors with the columns of
 * projection and return them as one MergeCursor, which lets loadInBackground close the query
 * cursor. Each album row carries a content URI built from an item _ID.
 */
package app.media;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MediaStoreAlbumLoader extends CursorLoader {
    public static final String COLUMN_COUNT = "count";
    public static final String COLUMN_URI = "uri";

    public static final String ALBUM_NAME_ALL = "All";

    /**
     * "-1" marks the synthetic row in both its id and bucket id columns.
     */
    public static final String ALBUM_ID_ALL = String.valueOf(-1);

    private static final Uri filesUri = MediaStore.Files.getContentUri("external");

    /**
     * The query columns plus uri, built per row by getItemUri, and count; the "All" row leaves
     * mime type null.
     */
    private static final String[] projection = new String[] {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.MIME_TYPE,
            COLUMN_URI,
            COLUMN_COUNT,
    };

    /**
     * Used before Q together with groupedSelection; COUNT(*) AS count gives each bucket's item
     * total.
     */
    private static final String[] countProjection = new String[] {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.MIME_TYPE,
            "COUNT(*) AS " + COLUMN_COUNT,
    };

    /**
     * Used on Q and later, where counting happens in collectDistinctBuckets.
     */
    private static final String[] plainProjection = new String[] {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.MIME_TYPE,
    };

    /**
     * The parentheses are unbalanced on purpose: the selection is placed in parentheses in the
     * WHERE clause, so this text closes it and appends GROUP BY (bucket id).
     */
    private static final String groupedSelection = "(" +
        MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR " +
        MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) AND " +
        MediaStore.Images.ImageColumns.SIZE + ">0) GROUP BY (" +
        MediaStore.Files.FileColumns.BUCKET_ID;

    /**
     * Same filter without grouping, returning one row per file with SIZE above 0.
     */
    private static final String selection =
        "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
        " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)" +
        " AND " + MediaStore.Images.ImageColumns.SIZE +
        ">0";

    private static final String[] selectionArgs = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};

    public MediaStoreAlbumLoader(Context context) {
        // Both choices rest on the same SDK check that loadInBackground repeats, so the projection
        // and the collect method agree.
        super(context,
            filesUri,
            MediaStoreAlbumLoader.isLegacyMediaStore() ? countProjection : plainProjection,
            MediaStoreAlbumLoader.isLegacyMediaStore() ? groupedSelection : selection,
            selectionArgs,
            MediaStore.Files.FileColumns.DATE_TAKEN + " DESC");
    }

    @Override
    public Cursor loadInBackground() {
        // get existing albums and put the aggregated album row in front of them
        Cursor albums = super.loadInBackground();
        // Receives the "All" row, which is merged in front of the per-album rows.
        MatrixCursor allAlbums = new MatrixCursor(projection);
        try {
            if (MediaStoreAlbumLoader.isLegacyMediaStore()) {
                return collectAllItems(albums, allAlbums, 0);
            } else {
                return collectDistinctBuckets(albums, allAlbums, 0);
            }
        } finally {
            // Closed even when collecting throws; the result no longer needs it because every
            // value was copied.
            if (albums != null) {
                albums.close();
            }
        }
    }

    //android Q 及以上使用, 遍历item获取相册列表
    private Cursor collectDistinctBuckets(Cursor albums, MatrixCursor allAlbums, int allCount) {
        // collect counts for each album and the total count
        Map<Long, Long> countMap = new HashMap<>();
        if (albums != null) {
            // The first pass counts rows per bucket; for items in buckets A, A, B, A the map holds
            // A=3 and B=1.
            while (albums.moveToNext()) {
                long bucketId = albums.getLong(albums.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
                Long currentCount = countMap.get(bucketId);
                Long newCount;
                if (currentCount == null) {
                    newCount = 1L;
                } else {
                    newCount = currentCount + 1L;
                }
                countMap.put(bucketId, newCount);
            }
        }

        // Holds the per-album rows, one per distinct bucket.
        MatrixCursor od = new MatrixCursor(projection);
        Uri latestUri = null;
        // Rows run newest first by DATE_TAKEN, so the first row gives the "All" thumbnail and each
        // bucket is represented by its first, newest item; in the example, A's row uses the first
        // item and B's the third.
        if (albums != null && albums.moveToFirst()) {
            latestUri = getItemUri(albums);
            Set<Long> distinctBuckets = new HashSet<>();
            do {
                long bucketId = albums.getLong(albums.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
                //遍历item, 去重相册
                if (!distinctBuckets.contains(bucketId)) {
                    long id = albums.getLong(albums.getColumnIndex(MediaStore.Files.FileColumns._ID));
                    String bucketDisplayName = albums.getString(albums.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME));
                    String mimeType = albums.getString(albums.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
                    Uri uri = getItemUri(albums);
                    // Present for every bucket reached here, since the first pass read the same
                    // rows.
                    long count = countMap.get(bucketId);
                    od.addRow(new String[] {
                            Long.toString(id),
                            Long.toString(bucketId),
                            bucketDisplayName,
                            mimeType,
                            uri.toString(),
                            String.valueOf(count)
                    });
                    distinctBuckets.add(bucketId);
                    // Adds each bucket's count once, so the example's total is 4, the number of
                    // rows.
                    allCount += count;
                }
            } while (albums.moveToNext());
        }

        //自己collect了一个 ALBUM_ID_ALL
        allAlbums.addRow(new String[] {
                ALBUM_ID_ALL,
                ALBUM_ID_ALL,
                ALBUM_NAME_ALL,
                null,
                latestUri == null ? null : latestUri.toString(),
                String.valueOf(allCount)
        });

        return new MergeCursor(new Cursor[]{allAlbums, od});
    }

    private Cursor collectAllItems(Cursor albums, MatrixCursor allAlbums, int allCount) {
        // collect counts for each album and the total count
        MatrixCursor od = new MatrixCursor(projection);
        Uri latestUri = null;
        if (albums != null) {
            // Each grouped row is one album; its count column comes from COUNT(*) in
            // countProjection.
            while (albums.moveToNext()) {
                long id = albums.getLong(albums.getColumnIndex(MediaStore.Files.FileColumns._ID));
                long bucketId = albums.getLong(albums.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
                String bucketDisplayName = albums.getString(albums.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME));
                String mimeType = albums.getString(albums.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE));
                Uri uri = getItemUri(albums);
                int count = albums.getInt(albums.getColumnIndex(MediaStoreAlbumLoader.COLUMN_COUNT));
                od.addRow(new String[] {
                        Long.toString(id),
                        Long.toString(bucketId),
                        bucketDisplayName,
                        mimeType,
                        uri.toString(),
                        String.valueOf(count)
                });
                // Counts of 5, 2 and 1 give an "All" count of 8.
                allCount += count;
            }
            // Read after the loop has left the cursor past the end; null when there are no rows.
            latestUri = albums.moveToFirst() ? getItemUri(albums) : null;
        }
        allAlbums.addRow(new String[] {
                ALBUM_ID_ALL,
                ALBUM_ID_ALL,
                ALBUM_NAME_ALL,
                null,
                latestUri != null ? latestUri.toString() : null,
                String.valueOf(allCount)
        });

        return new MergeCursor(new Cursor[]{allAlbums, od});
    }

    /*
          Get the uri of the item at the cursor's current row.
         */
    private static Uri getItemUri(Cursor cursor) {
        // Appends the row's _ID to the images external content URI; an _ID of 42 yields that URI
        // ending in /42.
        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
        return ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                id);
    }

    public static boolean isLegacyMediaStore() {
        // True below API 29, Android Q.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    // 内容变化时不自动重新加载
    @Override
    public void onContentChanged() {
    }
}
