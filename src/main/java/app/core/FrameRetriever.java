package app.core;

import com.taobao.tixel.android.media.MediaInterop;
import com.taobao.tixel.android.media.MediaSource;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class FrameRetriever {
    /**
     * Throws NumberFormatException when the key is missing (null) or its value is not a number.
     */
    public static long parseLongMetadata(MediaMetadataRetriever retriever, int key) throws Exception {
        return Long.parseLong(retriever.extractMetadata(key));
    }

    /**
     * The retriever is always released. Passing a Sentinel that is not a MediaSource throws
     * ClassCastException.
     */
    public static long parseLongFromSource(Sentinel source, int key) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            MediaInterop.setRetrieverSource(retriever, (MediaSource) source);
            return parseLongMetadata(retriever, key);
        }
        finally {
            retriever.release();
        }
    }

    /**
     * Any failure, including a bad cast, missing metadata or an unreadable source, yields
     * defaultValue.
     */
    public static long parseLongFromSourceOr(Sentinel source, int key, long defaultValue) {
        try {
            return parseLongFromSource(source, key);
        }
        catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Retrieve the duration of a media at millisecond
     *
     * @return The duration in millisecond.
     * @throws Exception if failed.
     */
    public static long getDurationMs(MediaMetadataRetriever retriever) throws Exception {
        return parseLongMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    /**
     * Retrieve the duration of a media at millisecond
     *
     * @return The duration in millisecond.
     * @throws Exception if failed.
     */
    public static long getDurationFromPath(MediaMetadataRetriever retriever, String path) throws Exception {
        retriever.setDataSource(path);
        return getDurationMs(retriever);
    }

    /**
     * Retrieve the duration of a media at millisecond
     * @throws Exception if failed.
     */
    public static long getDurationOf(String path) throws Exception {
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            return getDurationFromPath(retriever, path);
        }
        finally {
            retriever.release();
        }
    }

    public static long getDurationOrDefault(String path, long defaultValue) {
        try {
            return getDurationOf(path);
        }
        catch (Exception ignore) {
            return defaultValue;
        }
    }

    /**
     * Retrieve the duration of a media at millisecond, or giving defaultValue if failed.
     *
     * @return The duration in millisecond.
     */
    public static long getSourceDurationOrDefault(Sentinel source, long defaultValue) {
        return parseLongFromSourceOr(source, MediaMetadataRetriever.METADATA_KEY_DURATION, defaultValue);
    }

    public static Bitmap getVideoFrame(String path, long timestamp, int limit) throws Exception {
        // CLOSEST_SYNC returns the sync frame nearest the timestamp, not necessarily the exact
        // frame.
        return getVideoFrameWithOption(path, timestamp, limit, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    public static Bitmap getVideoFrameWithOption(String path, long timestamp, int limit, int option) throws Exception {
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // NOTE: timestamp is in millisecond, while getFrameAtTime takes microsecond
            Bitmap frame = retriever.getFrameAtTime(timestamp * 1000, option);
            return frame == null ? null : scaleBitmap(frame, limit);
        }
        finally {
            retriever.release();
        }
    }

    /**
     * Shrinks so the longest side equals limit, keeping the aspect ratio. For example, 4000x3000
     * with limit 1000 gives k = 0.25 and 1000x750. If limit <= 0 or the image already fits, the
     * same instance is returned.
     */
    public static Bitmap scaleBitmap(Bitmap source, int limit) {
        if (limit > 0) {
            int width = source.getWidth();
            int height = source.getHeight();
            int largestSide = Math.max(width, height);
            if (largestSide > limit) {
                float k = (1.0f * limit / largestSide);
                // The result is a new bitmap; source is not recycled here.
                return Bitmap.createScaledBitmap(source, Math.round(width * k), Math.round(height * k), true);
            }
        }
        return source;
    }
}
