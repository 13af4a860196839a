/*
 * Loads the album list from MediaStore as one row per image bucket with its image count, then puts
 * a synthetic "All" row before them that sums every bucket. The constructor sets up the grouped
 * query. loadInBackground runs it, derives the total and the cover from its rows, and returns both
 * as one MergeCursor with the "All" row first.
 */
package app.media;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

import com.taobao.android.pissarro.album.entities.MediaAlbums;

/**
 * 描述 获取所有图片的统计信息，作为第0行添加到相册列表中
 */
public class AllAlbumLoader extends CursorLoader {

    private static final Uri CONTENT_URI = MediaStore.Files.getContentUri("external");

    public static final String COLUMN_COUNT = "count";

    /**
     * Names and order match the result columns of ALBUM_COLUMNS, where COUNT(*) is aliased to
     * "count", so rows from both cursors in the merge are read with the same indexes.
     */
    private static final String[] ALL_COLUMNS = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.BUCKET_ID ,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            COLUMN_COUNT};

    private static final String[] ALBUM_COLUMNS = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.BUCKET_ID ,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            "COUNT(*) AS " + COLUMN_COUNT};

    private static final String[] ALBUM_ARGS = new String[]{ String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) };

    public AllAlbumLoader(Context context) {
        // The selection closes one parenthesis and opens another, so when the provider wraps it in
        // parentheses the query gains GROUP BY BUCKET_ID, and COUNT(*) gives the number of
        // non-empty images in each bucket.
        super(context, CONTENT_URI, ALBUM_COLUMNS,
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.MediaColumns.SIZE + ">0) GROUP BY (" + MediaStore.MediaColumns.BUCKET_ID,
                ALBUM_ARGS,
                MediaStore.Files.FileColumns.DATE_TAKEN + " DESC");
    }

    @Override
    public Cursor loadInBackground() {
        Cursor albums = super.loadInBackground();// 获取各个文件夹的统计信息
        final MatrixCursor allAlbum = new MatrixCursor(ALL_COLUMNS);
        String coverPath = null;
        int totalCount = 0;
        String imageId = MediaAlbums.All_BUCKET_ID;
        if (albums != null) {
            // Example: buckets with counts 3 and 5 give a totalCount of 8.
            while (albums.moveToNext()) {
                totalCount += albums.getInt(albums.getColumnIndex(COLUMN_COUNT));// 累加总图片数量
            }
            // moveToFirst rewinds after the summing loop. Rows are sorted by DATE_TAKEN
            // descending, so the first bucket row supplies the cover path and the id.
            if (albums.moveToFirst()) {   
                coverPath = albums.getString(albums.getColumnIndex(
                        MediaStore.Files.FileColumns.DATA));// 最新的图片作为封面
                imageId = albums.getString(albums.getColumnIndex(
                        MediaStore.Files.FileColumns._ID));
            }
        }
        // If albums is null or empty, the row keeps the id All_BUCKET_ID, a null cover and a count
        // of 0.
        allAlbum.addRow(new String[]{imageId, 
                MediaAlbums.All_BUCKET_ID, 
                "All", 
                coverPath, String.valueOf(totalCount)});// 存入全部的统计信息
        return new MergeCursor(new Cursor[]{allAlbum, albums});
    }
}
