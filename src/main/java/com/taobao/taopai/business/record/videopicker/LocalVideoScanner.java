/*
 * Queries MediaStore for external videos and builds a VideoInfo list, filtered by size,
 * readability and a duration window. Callers set the limits through setMaxCount, setMinDuration
 * and setMaxDuration before executing. doInBackground then runs scanVideos on the worker thread,
 * which walks the DATE_ADDED-ordered cursor from its last row to its first and passes each row to
 * processCursorRow; every accepted item is also published as progress. onPostExecute hands the
 * list and foundCount to onFinish, which the owner overrides. fillRatioAndRotation is a separate
 * static helper, and most methods first divert to ipc$dispatch when the $ipChange hook is set.
 */
package com.taobao.taopai.business.record.videopicker;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;

import java.util.ArrayList;
import java.util.List;

import app.media.ContentQueries;
import app.media.Logger7;
import app.media.MediaFiles2;

/**
 * 扫描本地视频
 */
public class LocalVideoScanner extends AsyncTask {

    /**
     * When non-null, each guarded method forwards its receiver and arguments to ipc$dispatch and
     * skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Column indexes are resolved once per scan in scanVideos and then read by processCursorRow
     * for every row.
     */
    public int columnData;
    public int columnMimeType;
    public int columnId;
    public int columnSize;
    public int columnTitle;

    /**
     * Counts the videos accepted in the current scan. It is reset to 0 at the start of each
     * scanVideos and compared against maxCount by reachedLimit.
     */
    private int foundCount;
    /**
     * Together with maxDuration this forms an inclusive window in DURATION milliseconds. The
     * defaults of 0 and Long.MAX_VALUE reject nothing until the setters are called.
     */
    private long minDuration;

    private long maxDuration = Long.MAX_VALUE;

    /**
     * Integer.MAX_VALUE means the scan has no item limit.
     */
    private int maxCount = Integer.MAX_VALUE;
    private Context context;

    public boolean excludeHidden;
    public ContentResolver contentResolver;

    public LocalVideoScanner(Context context) {
        this.context = context;
    }

    public void setMaxCount(int count) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(count)});
        } else {
            // Negative counts become 0. With 0, reachedLimit is already true before the first row,
            // so the scan returns an empty list.
            maxCount = count < 0 ? 0 : count;
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("doInBackground.([Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, params});
        }
        // The scan takes no parameters: its callers start it with none, which the raw task hands
        // in as an empty Object[].
        return scanVideos();
    }

    public List<VideoInfo> scanVideos(Void... voids) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<VideoInfo>) ipChange.ipc$dispatch("a.([Ljava/lang/Void;)Ljava/util/List;", new Object[]{this, voids});
        }
        List<VideoInfo> ret = new ArrayList<>();

        // The resolver is fetched again for every scan and kept in the public field.
        contentResolver = context.getContentResolver();

        excludeHidden = TaopaiOrangeConfig.isImportTaopaiVideoOnly();

        final String[] projection = new String[] {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
        };
        String selection = null;
        String[] selectionArgs = null;

        Cursor cursor = ContentQueries.query(contentResolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, MediaStore.Video.Media.DATE_ADDED);
        // When the query gives no cursor, the scan ends with the empty list.
        if (null == cursor) {
            return ret;
        }
        // getColumnIndexOrThrow throws IllegalArgumentException for a column the cursor lacks.
        // These five indexes are used on every row.
        columnData = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        columnMimeType = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE);
        columnId = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
        columnSize = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
        columnTitle = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
        foundCount = 0;
        // walk from the newest entry backwards
        cursor.moveToLast();
        // The last row is handled here, outside the loop, because the loop's moveToPrevious leaves
        // it before the first body runs. On an empty cursor, getString throws
        // CursorIndexOutOfBoundsException inside processCursorRow, which then returns 1 and adds
        // nothing.
        if (!reachedLimit()) {
            processCursorRow(ret, cursor);
        }
        // The walk stops at the first row, once maxCount items are accepted, or when
        // processCursorRow returns 1. Skipped rows return 0 and the walk goes on. Example: with
        // maxCount 3 and five valid videos, the three rows nearest the end are accepted and the
        // other two are never read.
        while (cursor.moveToPrevious() && !reachedLimit()) {
            if (processCursorRow(ret, cursor) == 1) {
                break;
            }
        }
        cursor.close();

        return ret;
    }

    /**
     * Returns 1 to stop the scan and 0 to continue, whether or not the row was accepted. A row is
     * accepted only with a positive size, an existing file or readable content URI, and a duration
     * inside [minDuration, maxDuration].
     */
    private int processCursorRow(List<VideoInfo> ret, Cursor cursor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/util/List;Landroid/database/Cursor;)I", new Object[] {this, ret, cursor})).intValue();
        }
        String path;
        try {
            path = cursor.getString(columnData);
        } catch (CursorIndexOutOfBoundsException e) {
            return 1;
        }
        // Checking cancellation on each row lets cancel() end a long scan part-way. The items
        // gathered so far remain in the list.
        if (isCancelled()) {
            return 1;
        }
        long videoId = cursor.getLong(columnId);
        long videoSize = cursor.getLong(columnSize);
        // A zero or negative size skips only this row; the scan carries on.
        if (videoSize <= 0) {
            Logger7.logWarning("LocalVideoScanner", "Local video: %s with size=size not support", path, videoSize);
            return 0;
        }
        if (!isValidVideo(path, videoId)) {
            return 0;
        }
        long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));

        // Both bounds are inclusive. Example: with a window of 3000 to 60000, a 3000 ms clip
        // passes and a 60001 ms clip is skipped with a warning.
        if (duration < minDuration || duration > maxDuration) {
            Logger7.logWarning("LocalVideoScanner", "Local video %s with duration=%d not in [%d, %d]",
                path, duration, minDuration, maxDuration);
            return 0;
        }

        // getColumnIndex returns -1 for a missing column instead of throwing, so the added time
        // falls back to 0.
        int dateAddedColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
        long addedTime = (dateAddedColumn >= 0) ?
            cursor.getLong(dateAddedColumn) : 0;

        VideoInfo item = new VideoInfo(path);
        item.videoId = videoId;
        item.setTime(addedTime);
        item.setDuration(duration);
        item.setWidth(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH)));
        item.setHeight(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT)));
        // publishProgress delivers each item to onProgressUpdate on the main thread before the
        // full list is ready.
        publishProgress(new VideoInfo[]{item});
        ret.add(item);
        ++foundCount;
        return 0;
    }

    /**
     * A row counts as valid if its file exists. Failing that, a positive id is appended to
     * EXTERNAL_CONTENT_URI, and the row is kept when that URI is readable, so a path that can't be
     * checked directly can still pass.
     */
    private boolean isValidVideo(String path, long videoId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;J)Z", new Object[] {this, path, new Long(videoId)});
        }
        if (MediaFiles2.fileExists(path)) {
            return true;
        }
        if (videoId > 0) {
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(videoId)).build();
            if (MediaFiles2.isUriReadable(context, uri)) {
                return true;
            }
        }
        return false;
    }

    private boolean reachedLimit() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("b.()Z", new Object[] {this});
        }
        // Checked before every row, so at most maxCount items are added.
        return getFoundCount() >= maxCount;
    }

    public int getFoundCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }
        return foundCount;
    }

    /**
     * The scan's videos reach the scanner's owner on the main thread, through onFinish, with how
     * many were found.
     */
    @Override
    protected void onPostExecute(Object result) {
        onFinish((List<VideoInfo>) result, getFoundCount());
    }

    /**
     * Told the scanned videos and their count; the owner overrides it.
     */
    public void onFinish(List<VideoInfo> list, int count) {
    }

    /**
     * Both duration bounds are read on the worker thread during the scan, so they must be set
     * before the task executes.
     */
    public void setMinDuration(long minDuration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(minDuration)});
            return;
        }
        this.minDuration = minDuration;
    }

    public void setMaxDuration(long maxDuration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(J)V", new Object[]{this, new Long(maxDuration)});
            return;
        }
        this.maxDuration = maxDuration;
    }

    /**
     * Reads the rotation from the file at info's path and stores it along with a ratio type
     * derived from info's own width and height. Within a tolerance of 0.023, a ratio near 1 gives
     * 2. A ratio near 9:16 gives 1, or 4 when rotated by 90 or 270, and a ratio near 16:9 gives
     * the reverse. Any other ratio gives -1.
     */
    public static void fillRatioAndRotation(VideoInfo info) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/record/model/VideoInfo;)V", new Object[]{info});
            return;
        }
        int rotation = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(info.getPath());
            String r = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            rotation = Integer.parseInt(r);
        } catch (Exception e) {
            Logger7.logError("LocalVideoScanner", "", e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
            }
        }


        // classify the aspect ratio; 9:16 and 16:9 swap when rotated by 90 or 270
        int rod;
        // Width and height come from info, not the retriever, so they must be set beforehand.
        // Example: 1080x1920 gives 0.5625, so type 1, or 4 at rotation 90. A height of 0 yields
        // Infinity or NaN, which falls through to -1.
        double ratio = info.getWidth() * 1.0 / info.getHeight();
        if (Math.abs(ratio - 1.0) < 0.023) {
            rod = 2;
        } else if (Math.abs(ratio - 9d / 16) < 0.023) {
            rod = rotation == 90 || rotation == 270 ? 4 : 1;
        } else if (Math.abs(ratio - 16d / 9) < 0.023) {
            rod = rotation == 90 || rotation == 270 ? 1 : 4;
        } else {
            rod = -1;
        }
        info.setRotation(rotation);
        info.setRatioType(rod);
    }

    /**
     * Always throws InstantReloadException with the requested name and its hash code; no
     * superclass method is ever resolved.
     */
    public static Object ipc$super(LocalVideoScanner scanner, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                name, Integer.valueOf(name.hashCode()), "com/taobao/taopai/business/record/videopicker/p"));
    }
}
