/*
 * Builds the list of videos in the device's external MediaStore on a background thread. loadVideos
 * queries the store sorted by DATE_ADDED and caches the needed column indexes in fields. It then
 * walks the rows from last to first, and processCursorRow turns each row into a VideoInfo. Rows
 * with no size or shorter than minDuration are skipped. Each accepted video is published through
 * publishProgress and collected until maxCount is reached or the task is cancelled, so setMaxCount
 * and setMinDuration must be called before the task runs. The static fillMetadata later adds
 * rotation and ratio type to a chosen VideoInfo by reading the file itself.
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

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.business.util.TaopaiConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.core.LogUtils2;

public class LocalVideoLoadTask extends AsyncTask<Void, VideoInfo, List<VideoInfo>> {

    public static transient volatile IpChange $ipChange;
    private VideoInfoComparator comparator = new VideoInfoComparator();
    private Context context;
    public ContentResolver contentResolver;
    public boolean hasStorageAccess;
    public List<VideoInfo> videos;
    private int videoCount;
    private int maxCount = Integer.MAX_VALUE;

    /**
     * Minimum duration in the units of the store's DURATION column. It defaults to 0, which admits
     * every duration that is not negative.
     */
    private long minDuration;

    // columns
    public int idColumn;
    public int titleColumn;
    public int mimeTypeColumn;
    public int dataColumn;
    public int sizeColumn;

    @Override
    public List<VideoInfo> doInBackground(Void... params) {
        return loadVideos(params);
    }

    public class VideoInfoComparator implements Comparator<VideoInfo> {

        public static transient volatile IpChange $ipChange;

        private VideoInfoComparator() {
        }

        @Override
        public int compare(VideoInfo lhs, VideoInfo rhs) {
            return compareByTime(lhs, rhs);
        }

        public int compareByTime(VideoInfo lhs, VideoInfo rhs) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/record/model/VideoInfo;Lcom/taobao/taopai/business/record/model/VideoInfo;)I", new Object[]{this, lhs, rhs})).intValue();
            }
            // Subtracting lhs from rhs puts larger times first. For example, lhs time 100 and rhs
            // time 200 give 100, so rhs sorts before lhs.
            return (int) (rhs.getTime() - lhs.getTime());
        }
    }

    public LocalVideoLoadTask(Context context) {
        this.context = context;
    }

    public void setMaxCount(int maxCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(maxCount)});
            return;
        }
        // A negative limit becomes 0. With 0, reachedLimit is already true before the first row,
        // so loadVideos returns an empty list.
        this.maxCount = maxCount < 0 ? 0 : maxCount;
    }

    public List<VideoInfo> loadVideos(Void... params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<VideoInfo>) ipChange.ipc$dispatch("a.([Ljava/lang/Void;)Ljava/util/List;", new Object[]{this, params});
        }
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        this.contentResolver = context.getContentResolver();

        this.hasStorageAccess = TaopaiConfig.isImportTaopaiVideoOnly();
        String[] projectionPhotos = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.VideoColumns.TITLE,
                MediaStore.Video.VideoColumns.MIME_TYPE,
                MediaStore.Video.VideoColumns.DISPLAY_NAME, // 暂未使用
                MediaStore.Video.VideoColumns.SIZE,         // 同VideoColumns._SIZE
                MediaStore.Video.VideoColumns.DATE_ADDED,
                MediaStore.Video.VideoColumns.DURATION,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT,
        };

        // Sorting by DATE_ADDED ascending puts the newest row last, which is why the walk below
        // starts at the end and moves backwards.
        Cursor cursor = this.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projectionPhotos, null, null,
                MediaStore.Video.VideoColumns.DATE_ADDED);
        if (cursor == null) {
            // A failed query yields null rather than an empty list, so callers must check for
            // null.
            return null;
        }
        // getColumnIndexOrThrow throws IllegalArgumentException if the projection lacks a column.
        // These indexes must be set before processCursorRow reads them.
        this.dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA);
        this.mimeTypeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.MIME_TYPE);
        this.idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID);
        this.sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.SIZE);
        this.titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.TITLE);

        // Each run starts a fresh list and count, so reachedLimit counts only rows added in this
        // run.
        videos = new ArrayList<>();
        videoCount = 0;

        // LOAD VIDEO, newest first
        cursor.moveToLast();
        // The last row is handled before the loop because moveToPrevious steps away from it. On an
        // empty cursor there is no row to read, and processCursorRow returns 1 from its catch
        // without adding anything.
        if (!reachedLimit()) {
            processCursorRow(cursor);
        }
        // The limit is checked before each row, so at most maxCount videos are added. Filtered
        // rows return 0 and the walk goes on, while a row that returns 1 (cancelled or out of
        // range) ends it.
        while (cursor.moveToPrevious()) {
            if (reachedLimit()) break;
            if (processCursorRow(cursor) == 0) continue;
            if (processCursorRow(cursor) == 1) break;
        }

        cursor.close();
        return videos;
    }

    /**
     * Returns 1 to stop the walk and 0 to go on. A value of 0 covers both an added video and one
     * filtered out by size or duration.
     */
    private int processCursorRow(Cursor cursor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/database/Cursor;)I", new Object[]{this, cursor})).intValue();
        }
        String path;
        try {
            path = cursor.getString(this.dataColumn); // _data
        } catch (CursorIndexOutOfBoundsException er) {
            return 1;
        }
        // Checked on every row, so a cancelled task stops reading the cursor at the next row.
        if (isCancelled()) {
            return 1;
        }
        String mimeType = cursor.getString(this.mimeTypeColumn);
        long id = cursor.getLong(this.idColumn);
        long size = cursor.getLong(this.sizeColumn);

        // 过滤size
        if (size <= 0) {
            LogUtils2.logWarn("Local", "Local video: %s with size=size not support", path, size);
            return 0;
        }
        // 获取duration, width, height
        long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION));
        int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
        int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
        // 过滤时长
        if (duration < minDuration) {
            LogUtils2.logWarn("Local", "Local video %s with duration=%d not in [%d, inf]", path, duration, minDuration);
            return 0;
        }
        // addTime stays 0 when the DATE_ADDED column is absent; this is the time
        // VideoInfoComparator orders by.
        long addTime = 0L;
        int columnIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_ADDED);
        if (columnIndex >= 0) {
            addTime = cursor.getLong(columnIndex);
        }
        // 添加到缓存
        VideoInfo videoMediaInfo = new VideoInfo(path);
        videoMediaInfo.videoId = id;
        videoMediaInfo.setTime(addTime);
        videoMediaInfo.setDuration(duration);
        videoMediaInfo.setWidth(width);
        videoMediaInfo.setHeight(height);


        VideoInfo videoInfo = videoMediaInfo;
        // Each accepted video reaches onProgressUpdate on the UI thread as soon as it is found,
        // before it is kept for the final result.
        publishProgress(videoInfo);
        videos.add(videoInfo);
        videoCount++;
        return 0;
    }

    private boolean reachedLimit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this});
        }
        // True once videoCount is at least maxCount; with the default Integer.MAX_VALUE this limit
        // is effectively never hit.
        return getVideoCount() < maxCount ? false : true;
    }

    public int getVideoCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.()I", new Object[]{this})).intValue();
        }
        return videoCount;
    }

    public void setMinDuration(long minDuration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(minDuration)});
        } else {
            this.minDuration = minDuration;
        }
    }


    /**
     * Fills rotation and ratioType on an existing VideoInfo, reading rotation from the file and
     * taking width and height from what the VideoInfo already holds. A failed read is logged and
     * leaves rotation at 0, and errors from release are ignored.
     */
    public static void fillMetadata(VideoInfo videoInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/record/model/VideoInfo;)V", new Object[]{videoInfo});
            return;
        }
        int rotation = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoInfo.getPath());
            rotation = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (Exception e) {
            LogUtils2.logError("Local", "", e);
        } finally {
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
        }

        int ratioType = -1;
        // ratioType
        final double subRatio = videoInfo.getWidth() * 1D / videoInfo.getHeight();
        if (Math.abs(subRatio - 1D) < 0.023D) { // 1:1
            ratioType = 2;
        } else if (Math.abs(subRatio - 0.5625D) < 0.023D) { // 9:16
            if (rotation == 90 || rotation == 270) {
                ratioType = 4;
            } else {
                ratioType = 1;
            }
        } else if (Math.abs(subRatio - 1.7777777777777777D) < 0.023D) { // 16:9
            if (rotation == 90 || rotation == 270) {
                ratioType = 1;
            } else {
                ratioType = 4;
            }
        }
        videoInfo.setRotation(rotation);
        videoInfo.setRatioType(ratioType);


    }

}
