/*
 * Reads basic media facts and makes scaled thumbnails through Android's MediaMetadataRetriever,
 * and writes bitmaps to disk as JPEG. readMediaFormat and the two thumbnail methods each open
 * their own retriever and release it in a finally block, so no retriever state is shared between
 * calls. Metadata strings go through the getMetadata helpers, which turn absent or malformed
 * values into caller-given defaults. The thumbnail paths hand each decoded frame to scaleBitmap,
 * which only ever shrinks.
 */
package com.taobao.taopai.business.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.media.Logger7;
import app.media.MediaMetadataUtils;

public class MediaUtils {
    public static final String TAG = "taopai_MediaUtils";

    /**
     * Builds a MediaFormat holding file length, duration, bit rate, size and frame rate. A failing
     * setDataSource is thrown to the caller, but any single missing key just becomes 0.
     */
    public static MediaFormat readMediaFormat(String url) throws Throwable {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        MediaFormat format = new MediaFormat();
        try {
            File file = new File(url);
            // File.length gives 0 for a path that is not an existing file, and this runs before
            // setDataSource can throw.
            format.setLong("tp-file-length", file.length());
            retriever.setDataSource(url);
            long duration = getMetadataLong(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION, 0L);
            // The retriever reports milliseconds while KEY_DURATION holds microseconds, so 5000 ms
            // is stored as 5000000.
            format.setLong(MediaFormat.KEY_DURATION, TimeUnit.MILLISECONDS.toMicros(duration));
            format.setInteger(MediaFormat.KEY_BIT_RATE, getMetadataInt(retriever, MediaMetadataRetriever.METADATA_KEY_BITRATE, 0));
            format.setInteger(MediaFormat.KEY_WIDTH, getMetadataInt(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, 0));
            format.setInteger(MediaFormat.KEY_HEIGHT, getMetadataInt(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, 0));
            format.setFloat("frame-rate", getMetadataFloat(retriever, MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE, 0));
        } finally {
            retriever.release();
        }
        return format;
    }

    public static int getMetadataInt(MediaMetadataRetriever retriever, int keyCode, int defaultValue) {
        try {
            // extractMetadata returns null for an absent key, and parseInt then throws, so an
            // absent key also yields the default.
            return Integer.parseInt(retriever.extractMetadata(keyCode));
        } catch (Throwable thr) {
            return defaultValue;
        }
    }

    public static long getMetadataLong(MediaMetadataRetriever retriever, int keyCode, long defaultValue) {
        try {
            return Long.parseLong(retriever.extractMetadata(keyCode));
        } catch (Throwable thr) {
            return defaultValue;
        }
    }

    public static float getMetadataFloat(MediaMetadataRetriever retriever, int keyCode, float defaultValue) {
        try {
            return Float.parseFloat(retriever.extractMetadata(keyCode));
        } catch (Throwable thr) {
            return defaultValue;
        }
    }

    public static Bitmap createThumbnail(String path, long timeMillis, int size) {
        return createThumbnailFromPath(path, timeMillis, size, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    public static Bitmap createThumbnailFromPath(String path, long timeMillis, int size, int options) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        Bitmap bitmap;
        try {
            retriever.setDataSource(path);
            // getFrameAtTime takes microseconds, so 1500 ms becomes 1500000.
            bitmap = retriever.getFrameAtTime(timeMillis * 1000L, options);
            // If no frame was decoded and size is positive, scaleBitmap throws a
            // NullPointerException, which the catch turns into a null result and a logged warning.
            bitmap = scaleBitmap(bitmap, size);
        } catch (Exception ex) {
            bitmap = null;
            Logger7.logWarning(TAG, "failed to generate thumbnail", ex);
        } finally {
            try {
                // Release is wrapped so its failure cannot replace the bitmap or the exception
                // already handled.
                retriever.release();
            } catch (Exception ignore) {
            }
        }

        return bitmap;
    }

    public static Bitmap createThumbnailFromUri(Context context, Uri uri, long timeMillis, int size, int options) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        Bitmap bitmap;

        try {
            retriever.setDataSource(context, uri);
            bitmap = retriever.getFrameAtTime(timeMillis * 1000L, options);
            bitmap = scaleBitmap(bitmap, size);
        } catch (Exception ex) {
            bitmap = null;
            Logger7.logWarning(TAG, "failed to generate thumbnail", ex);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignore) {
            }
        }

        return bitmap;
    }

    /**
     * Shrinks so the longer side fits size, keeping the aspect ratio, and never enlarges; for
     * example, 1920x1080 with size 480 gives scale 0.25 and 480x270, while 400x300 is returned as
     * is.
     */
    public static Bitmap scaleBitmap(Bitmap src, int size) {
        if (size <= 0) {
            return src;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        int max = Math.max(width, height);
        if (max > size) {
            float scale = size * 1.0f / max;
            width = Math.round(width * scale);
            height = Math.round(height * scale);
            src = Bitmap.createScaledBitmap(src, width, height, true);
        }

        return src;
    }


    @Deprecated
    public static int parseStringAsInt(String value) {
        // Narrows the long that getDurationOr gives, with -1 as the fallback passed in, to an int.
        return (int) MediaMetadataUtils.getDurationOr(value, -1L);
    }

    public static boolean saveBitmapAsJpeg(File file, Bitmap bitmap) {
        File dir = file.getParentFile();
        FileOutputStream os = null;
        try {
            // mkdirs' result is not checked, so a directory that cannot be made shows up as a
            // failure to open the stream below. A file with no parent makes dir null, which throws
            // here and is reported as false.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            os = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)) {
                return false;
            }
            // Closing here lets a close failure return false; setting os to null keeps the finally
            // block from closing it twice.
            os.close();
            os = null;
        } catch (Exception ex) {
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ex) {
                    Logger7.logWarning(TAG, "failed to close", ex);
                }
            }
        }

        return true;
    }
}
