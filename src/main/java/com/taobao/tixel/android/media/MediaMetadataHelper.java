/*
 * Reads numeric metadata, mainly duration in milliseconds, and frame bitmaps through
 * MediaMetadataRetriever. Helpers that create their own retriever release it in finally. The
 * OrDefault variants catch every exception and return the caller's default. Source-based helpers
 * go through MediaInterop.setRetrieverSource, so they need the MediaInput to actually be a
 * MediaSource.
 */
package com.taobao.tixel.android.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.taobao.tixel.media.MediaInput;

public class MediaMetadataHelper {

    /**
     * Long.parseLong throws when the key is absent (null) or not numeric; for example, "12345"
     * gives 12345L.
     */
    public static long extractLongMetadata(MediaMetadataRetriever metadataRetriever, int keyCode) throws Exception {
        return Long.parseLong(metadataRetriever.extractMetadata(keyCode));
    }

    /**
     * The cast throws ClassCastException for any MediaInput that is not a MediaSource;
     * getLongMetadataOrDefault turns that into the default value.
     */
    public static long extractLongFromSource(MediaInput source, int keyCode) throws Exception {
        final MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();

        try {
            MediaInterop.setRetrieverSource(metadataRetriever, (MediaSource) source);
            return extractLongMetadata(metadataRetriever, keyCode);
        } finally {
            metadataRetriever.release();
        }
    }


    public static long getLongMetadataOrDefault(MediaInput source, int keyCode, long defaultValue) {
        try {
            return extractLongFromSource(source, keyCode);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long getDuration(MediaMetadataRetriever metadataRetriever) throws Exception {
        return extractLongMetadata(metadataRetriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    /**
     * The caller owns this retriever and must release it; this overload does not.
     */
    public static long getDurationFromPath(MediaMetadataRetriever metadataRetriever, String path) throws Exception {
        metadataRetriever.setDataSource(path);
        return getDuration(metadataRetriever);
    }

    /**
     * get av file duration
     *
     * @param path av file path
     * @return duration in milliseconds
     * @throws Exception
     */
    public static long getDurationFromPath(String path) throws Exception {
        final MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        try {
            return getDurationFromPath(metadataRetriever, path);
        } finally {
            metadataRetriever.release();
        }
    }

    /**
     * get av file duration via path
     * @param path av file path
     * @param defaultValue returned when the duration cannot be read
     * @return duration in milliseconds
     */
    public static long getDurationOrDefault(String path, long defaultValue) {
        try {
            return getDurationFromPath(path);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long getDurationOrDefault(MediaInput source, long defaultValue) {
        return getLongMetadataOrDefault(source, MediaMetadataRetriever.METADATA_KEY_DURATION, defaultValue);
    }

    /**
     * OPTION_CLOSEST_SYNC returns the nearest sync frame, not necessarily the exact frame at
     * timeMs.
     */
    public static Bitmap getFrameBitmap(String path, long timeMs, int maxSize) throws Exception {
        return getFrameBitmap(path, timeMs, maxSize, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    public static Bitmap getFrameBitmap(String path, long timeMs, int maxSize, int option) throws Exception {
        final MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        try {
            metadataRetriever.setDataSource(path);
            // getFrameAtTime takes microseconds, so 1500 ms becomes 1,500,000 µs.
            Bitmap bitmap = metadataRetriever.getFrameAtTime(timeMs * 1000, option);
            return scaleBitmap(bitmap, maxSize);
        } finally {
            metadataRetriever.release();
        }
    }

    /**
     * Shrinks the bitmap so its longer side equals maxSize and keeps the aspect ratio; it never
     * enlarges. A maxSize of 0 or less disables scaling. Example: 1920x1080 with maxSize 480 gives
     * scale 0.25 and a 480x270 result. When no scaling happens, the same Bitmap instance is
     * returned.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxSize) {
        if (maxSize <= 0) {
            return bitmap;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int ancherLength = Math.max(width, height);
        if (ancherLength > maxSize) {
            float scale = maxSize * 1.0f / ancherLength;
            width = Math.round(width * scale);
            height = Math.round(height * scale);
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }

        return bitmap;
    }

}
