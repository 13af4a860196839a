package app.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.taobao.android.mediapick.media.ImageMedia;
import com.taobao.android.mediapick.media.LocalMedia;
import com.taobao.android.mediapick.media.Media;
import com.taobao.android.mediapick.media.MediaBucket;
import com.taobao.android.mediapick.media.VideoMedia;
import com.taobao.android.publisher.common.DynamicString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's pictures and videos from the media store, newest first, by mode (0 both, 1
 * pictures, 2 videos): the folders (buckets) that hold them, the summary bucket of them all (id
 * -1) and a bucket's media.
 */
public class MediaBucketHelper {

    public static final int MODE_ALL = 0;
    public static final int MODE_IMAGE = 1;
    public static final int MODE_VIDEO = 2;

    public static MediaBucket createAllMediaBucket(Context context) {
        return createSummaryBucket(context, MODE_ALL, "\u6240\u6709\u56fe\u7247\u548c\u89c6\u9891");
    }

    public static MediaBucket createImageBucket(Context context) {
        return createSummaryBucket(context, MODE_IMAGE, DynamicString.getDynamicString(DynamicString.Key.PICK_ALL_PIC));
    }

    public static MediaBucket createVideoBucket(Context context) {
        return createSummaryBucket(context, MODE_VIDEO, "\u6240\u6709\u89c6\u9891");
    }

    /**
     * The summary bucket of all pictures and videos, or null when there are none.
     */
    public static MediaBucket getDefaultBucket(Context context) {
        return createAllMediaBucket(context);
    }

    /**
     * The folders that hold media of the mode, each with its count and newest media as cover.
     */
    public static List<MediaBucket> queryBuckets(Context context, int mode) {
        Map<Integer, MediaBucket> buckets = new LinkedHashMap<>();
        for (Media media : queryAll(context, mode, -1)) {
            LocalMedia local = (LocalMedia) media;
            MediaBucket bucket = buckets.get(local.bucketId);
            if (bucket == null) {
                bucket = new MediaBucket();
                bucket.id = local.bucketId;
                bucket.bucketId = local.bucketId;
                bucket.displayName = local.displayName;
                bucket.path = local.path;
                bucket.mediaType = mode;
                buckets.put(local.bucketId, bucket);
            }
            bucket.count++;
        }
        return new ArrayList<>(buckets.values());
    }

    /**
     * A bucket's media of the mode, newest first; the summary bucket holds all of them.
     */
    public static List<Media> listMedia(Context context, MediaBucket bucket, int mode) {
        return queryAll(context, mode, bucket.bucketId);
    }

    /**
     * At most count of a bucket's media (pictures and videos), newest first, from the offset on.
     */
    public static ArrayList<Media> queryMedias(Context context, MediaBucket bucket, int offset, int count) {
        List<Media> all = listMedia(context, bucket, MODE_ALL);
        return new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + count, all.size())));
    }

    /**
     * A bucket's media (pictures and videos) at the index, newest first; null past the end.
     */
    public static Media queryMedia(Context context, MediaBucket bucket, int index) {
        List<Media> medias = queryMedias(context, bucket, index, 1);
        return medias.isEmpty() ? null : medias.get(0);
    }

    private static MediaBucket createSummaryBucket(Context context, int mode, String name) {
        List<Media> all = queryAll(context, mode, -1);
        if (all.isEmpty()) {
            return null;
        }
        MediaBucket bucket = new MediaBucket();
        bucket.id = -1;
        bucket.bucketId = -1;
        bucket.displayName = name;
        bucket.path = ((LocalMedia) all.get(0)).path;
        bucket.count = all.size();
        bucket.mediaType = mode;
        return bucket;
    }

    private static List<Media> queryAll(Context context, int mode, int bucketId) {
        final List<Media> medias = new ArrayList<>();
        final Map<Media, Long> dates = new java.util.IdentityHashMap<>();
        if (mode != MODE_VIDEO) {
            query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, bucketId, medias, dates);
        }
        if (mode != MODE_IMAGE) {
            query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, bucketId, medias, dates);
        }
        if (mode == MODE_ALL) {
            Collections.sort(medias, new Comparator<Media>() {
                @Override
                public int compare(Media a, Media b) {
                    return Long.compare(dates.get(b), dates.get(a));
                }
            });
        }
        return medias;
    }

    private static void query(Context context, Uri uri, boolean video, int bucketId, List<Media> out, Map<Media, Long> dates) {
        String[] projection = video
                ? new String[]{"_id", "bucket_id", "bucket_display_name", "_data", "date_added", "duration"}
                : new String[]{"_id", "bucket_id", "bucket_display_name", "_data", "date_added", "width", "height"};
        String selection = bucketId == -1 ? null : "bucket_id=?";
        String[] args = bucketId == -1 ? null : new String[]{String.valueOf(bucketId)};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, args, "date_added DESC");
            while (cursor != null && cursor.moveToNext()) {
                LocalMedia media;
                if (video) {
                    VideoMedia v = new VideoMedia();
                    v.duration = cursor.getLong(cursor.getColumnIndex("duration"));
                    v.mimeType = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                    media = v;
                } else {
                    ImageMedia i = new ImageMedia();
                    i.width = cursor.getInt(cursor.getColumnIndex("width"));
                    i.height = cursor.getInt(cursor.getColumnIndex("height"));
                    i.mimeType = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
                    media = i;
                }
                media.id = cursor.getInt(cursor.getColumnIndex("_id"));
                media.bucketId = cursor.getInt(cursor.getColumnIndex("bucket_id"));
                media.displayName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                media.path = cursor.getString(cursor.getColumnIndex("_data"));
                out.add(media);
                dates.put(media, cursor.getLong(cursor.getColumnIndex("date_added")));
            }
        } catch (Exception e) {
            PublishLog.error("MediaBucketHelper", "query " + uri + " failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
