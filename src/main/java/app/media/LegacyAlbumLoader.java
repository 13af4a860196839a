/*
 * Queries external media files for images, one row per bucket with that bucket's count, and puts a
 * synthetic "All" album row in front of them. The constructor fixes the grouped query;
 * loadInBackground runs it, sums the counts and merges the summary row with the query cursor.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

import com.taobao.taopai.business.image.album.entities.MediaAlbums;
import com.taobao.taopai.business.util.FeatureToggle;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;

public class LegacyAlbumLoader extends CursorLoader {
    public static final String COLUMN_COUNT = "count";

    private static final Uri filesUri = MediaStore.Files.getContentUri("external");

    /**
     * Matches countProjection but names the aggregate plainly as count, so the "All" row and the
     * grouped rows share column names and getColumnIndex works over the merged cursor.
     */
    private static final String[] projection = new String[] {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            "count"
    };

    private static final String[] countProjection = new String[] {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            "COUNT(*) AS count",
    };

    /**
     * Fills the single ? in the selection with the image media type.
     */
    private static final String[] selectionArgs = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};

    public LegacyAlbumLoader(Context context) {
        super(context,
                filesUri,
                countProjection,
                buildSelection(context),
                selectionArgs,
                MediaStore.Files.FileColumns.DATE_TAKEN + " DESC");
    }

    @Override
    public Cursor loadInBackground() {
        // Becomes the tail of the returned cursor, so it stays open here.
        Cursor allAlbums = super.loadInBackground();
        MatrixCursor allItem = new MatrixCursor(projection);
        int allCount = 0;
        String thumbnailPath = null;
        if (allAlbums != null) {
            // Sums the count column over all buckets; for buckets of 5, 2 and 1 images the "All"
            // row shows 8.
            while (allAlbums.moveToNext()) {
                int count = allAlbums.getInt(allAlbums.getColumnIndex(LegacyAlbumLoader.COLUMN_COUNT));
                allCount += count;
            }
            // The first row in DATE_TAKEN-descending order gives the "All" thumbnail path; with no
            // rows it stays null.
            if(allAlbums.moveToFirst()){
                thumbnailPath = allAlbums.getString(allAlbums.getColumnIndex(MediaStore.Files.FileColumns.DATA));
            }
        }
        allItem.addRow(new String[]{
                MediaAlbums.All_BUCKET_ID,
                MediaAlbums.All_BUCKET_ID,
                "All",
                thumbnailPath,
                String.valueOf(allCount)
        });
        return new MergeCursor(new Cursor[]{allItem, allAlbums});
    }

    private static String buildSelection(Context context) {
        // The unbalanced parentheses are deliberate: the selection is placed in parentheses inside
        // the WHERE clause, so this text closes the condition and appends GROUP BY (bucket id).
        // When the switch is on, the SIZE>0 filter is left out.
        if (TaopaiOrangeConfig.isSwitchEnabled(context, FeatureToggle.KEY_IMAGE_QUERY_NO_SIZE)) {
            return MediaStore.Files.FileColumns.MEDIA_TYPE +
                    "=?) GROUP BY (" +
                    MediaStore.Files.FileColumns.BUCKET_ID;
        } else {
            return (
                    MediaStore.Files.FileColumns.MEDIA_TYPE +
                            "=? AND " +
                            MediaStore.Images.ImageColumns.SIZE +
                            ">0) GROUP BY (" +
                            MediaStore.Files.FileColumns.BUCKET_ID
            );
        }
    }
}
