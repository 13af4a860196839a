/*
 * Reads a video file's duration with MediaMetadataRetriever and checks whether files exist,
 * turning errors into default values instead of exceptions.
 */
package com.taobao.android.minivideo.video;

import android.media.MediaMetadataRetriever;

import java.io.File;

public class VideoMetadataUtils {
    public static long getDuration(String filePath) {
        long duration = 0;
        try {
            if (!new File(filePath).exists()) {
                return duration;
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            String durationText;
            try {
                retriever.setDataSource(filePath);
                durationText = retriever
                        .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            } finally {
                // Releasing in finally frees the retriever even when setDataSource throws.
                retriever.release();
            }
            // The duration text is in milliseconds. Null or unparsable text yields -1, and a
            // missing file or any other exception yields 0.
            duration = parseLong(durationText);
        } catch (Exception ignore) {
        }
        return duration;

    }
    public static long parseLong(String val) {
        long result = -1;
        try {
            result = Long.valueOf(val);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean fileExists(String filePath) {
        boolean exists = false;
        try {
            exists = new File(filePath).exists();
        } catch (Exception ignore) {
        }
        return exists;
    }
}
