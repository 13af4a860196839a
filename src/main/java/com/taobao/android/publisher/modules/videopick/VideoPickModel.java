/*
 * Reads the device's video library through the content resolver for the picker: queryDirs builds a
 * folder list from per-bucket video counts with a combined entry in front, and queryVideos turns
 * the rows of one bucket, or of all buckets, into UgcVideo objects. Both run their query on the
 * calling thread and then post the finished list to a main-looper handler, so
 * LoadCallback.onLoaded runs on the main thread. FolderQuery and VideoQuery hold the URI,
 * projection, selection and sort order for those two queries; media_type 3 is MediaStore's video
 * file type.
 */
package com.taobao.android.publisher.modules.videopick;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BaseModel;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.android.publisher.modules.videopick.bean.MediaDir;

import java.util.ArrayList;

public class VideoPickModel extends BaseModel implements MediaLoaderHolder.MediaLoader {
    public static transient volatile IpChange $ipChange;
    /**
     * Bound to the main looper in the constructor and used only to deliver query results to
     * callbacks.
     */
    private Handler handler;

    public static class FolderQuery {
        public static transient volatile IpChange $ipChange;
        public static final String BUCKET_ORDER_BY = "date_added DESC";
        public static final String[] COLUMNS = {"_id", MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, "_data", "count"};
        public static final String COLUMN_COUNT = "count";
        public static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
        // The unbalanced parentheses turn the selection into a GROUP BY over the buckets
        public static final String SELECTION = "media_type=? AND _size>0) GROUP BY (bucket_id";
        /**
         * Fills the single ? in SELECTION with the video media type.
         */
        public static final String[] SELECTION_ARGS = {String.valueOf(3)};
        /**
         * COUNT(*) AS count gives each grouped bucket row the number of non-empty videos in that
         * bucket, which queryDirs reads back as count.
         */
        public static final String[] PROJECTION = {"_id", MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, "_data", "COUNT(*) AS count"};
    }

    public static class VideoQuery {
        public static transient volatile IpChange $ipChange;
        public static final String BUCKET_ORDER_BY = "date_added DESC";
        /**
         * For a real bucket the second ? takes its id; SELECTION_ALL drops that condition and is
         * used for the combined -1 entry.
         */
        public static final String SELECTION = "media_type=? AND bucket_id=? AND _size>0";
        public static final String SELECTION_ALL = "media_type=? AND _size>0";
        public static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
        /**
         * duration, width and height come from the media store row; the presenter's isValidVideo
         * later reads the file's own size separately.
         */
        public static final String[] PROJECTION = {"_id", MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, "_data", "duration", "width", "height"};
    }

    public VideoPickModel(BaseActivity baseActivity, UgcPost ugcPost) {
        super(baseActivity, ugcPost);
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void queryDirs(final MediaLoaderHolder.MediaLoader.LoadCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/videopick/a$a$a;)V", new Object[]{this, callback});
            return;
        }
        // The grouped query yields one row per bucket; it may return null, and the code below then
        // counts zero videos with no path.
        Cursor query = getActivity().getContentResolver().query(FolderQuery.QUERY_URI, FolderQuery.PROJECTION, FolderQuery.SELECTION, FolderQuery.SELECTION_ARGS, "date_added DESC");
        MatrixCursor matrixCursor = new MatrixCursor(FolderQuery.COLUMNS);
        String str = null;
        int i;
        if (query != null) {
            i = 0;
            // Sums the bucket counts into the total for the combined entry, e.g. buckets of 5 and
            // 7 videos give 12.
            while (query.moveToNext()) {
                i += query.getInt(query.getColumnIndex("count"));
            }
            // The summing loop leaves the cursor past the end, so it is rewound to take the first
            // row's _data as the combined entry's path; with no rows str stays null.
            if (query.moveToFirst()) {
                str = query.getString(query.getColumnIndex("_data"));
            }
        } else {
            i = 0;
        }
        // Leading "all videos" entry with bucket id -1
        matrixCursor.addRow(new String[]{"-1", "-1", "\u6240\u6709\u89c6\u9891", str, String.valueOf(i)});
        // The synthetic row comes first, so index 0 of the result is always the combined entry.
        MergeCursor mergeCursor = new MergeCursor(new Cursor[]{matrixCursor, query});
        final ArrayList arrayList = new ArrayList();
        // The matrix row guarantees at least one row, so this loop and the closes that follow
        // always run.
        if (mergeCursor.moveToFirst()) {
            do {
                // Column indexes are taken from matrixCursor but read from the merged cursor. This only
                // works because COLUMNS lists its names at the same positions as PROJECTION.
                arrayList.add(new MediaDir(mergeCursor.getString(matrixCursor.getColumnIndex("_id")), mergeCursor.getString(matrixCursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID)), mergeCursor.getString(matrixCursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME)), mergeCursor.getString(matrixCursor.getColumnIndex("_data")), mergeCursor.getInt(matrixCursor.getColumnIndex("count"))));
            } while (mergeCursor.moveToNext());
            mergeCursor.close();
            if (query != null) {
                query.close();
            }
        }
        // The callback receives the list on the main thread 20 ms later; the list is fully built
        // before it is posted.
        this.handler.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                } else {
                    callback.onLoaded(arrayList);
                }
            }
        }, 20);
    }

    @Override
    public void queryVideos(MediaDir mediaDir, final MediaLoaderHolder.MediaLoader.LoadCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/videopick/bean/MediaDir;Lcom/taobao/android/publisher/modules/videopick/a$a$a;)V", new Object[]{this, mediaDir, callback});
            return;
        }
        Cursor cursor = null;
        // -1 is the bucket id given to the combined entry in queryDirs, so it selects videos from
        // every bucket.
        if ("-1".equals(mediaDir.bucketId)) {
            cursor = getActivity().getContentResolver().query(VideoQuery.QUERY_URI, VideoQuery.PROJECTION, VideoQuery.SELECTION_ALL, new String[]{String.valueOf(3)}, "date_added DESC");
        } else {
            cursor = getActivity().getContentResolver().query(VideoQuery.QUERY_URI, VideoQuery.PROJECTION, VideoQuery.SELECTION, new String[]{String.valueOf(3), mediaDir.bucketId}, "date_added DESC");
        }
        final ArrayList arrayList = new ArrayList();
        // A null or empty cursor yields an empty list, which is still passed to the callback.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                UgcVideo ugcVideo = new UgcVideo();
                ugcVideo.videoId = cursor.getInt(cursor.getColumnIndex("_id"));
                ugcVideo.bucketId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID));
                ugcVideo.displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME));
                ugcVideo.localPath = cursor.getString(cursor.getColumnIndex("_data"));
                ugcVideo.duration = cursor.getLong(cursor.getColumnIndex("duration"));
                ugcVideo.localWidth = cursor.getInt(cursor.getColumnIndex("width"));
                ugcVideo.localHeight = cursor.getInt(cursor.getColumnIndex("height"));
                arrayList.add(ugcVideo);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        // Unlike queryDirs, the result is posted with no delay.
        this.handler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                } else {
                    callback.onLoaded(arrayList);
                }
            }
        });
    }
}
