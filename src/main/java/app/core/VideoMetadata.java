/*
 * Reads a local video's width, height, duration, bitrate and rotation once, in the constructor,
 * through MediaMetadataRetriever, and exposes width, height, duration and rotation through
 * getters. An empty path or a missing file leaves every field at zero. So does any key for which
 * the retriever returns an empty value. The retriever is released in a finally block, so it is
 * freed even when reading or parsing throws.
 */
package app.core;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class VideoMetadata {
    private int width;
    private int height;
    private long duration;
    private int bitrate;
    private int rotation;

    /**
     * Released before the constructor returns, so it must not be used afterwards.
     */
    private MediaMetadataRetriever retriever;

    public VideoMetadata(String path) throws IOException {

        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                retriever = new MediaMetadataRetriever();
                try {
                // Throws for a file the retriever cannot open; the exception reaches the caller
                // after release.
                retriever.setDataSource(file.getAbsolutePath());

                String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                if (!TextUtils.isEmpty(w)) {
                    // Integer.valueOf throws NumberFormatException on a non-numeric value, which
                    // escapes the constructor.
                    this.width = Integer.valueOf(w);
                }

                String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                if (!TextUtils.isEmpty(h)) {
                    this.height = Integer.valueOf(h);
                }

                String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (!TextUtils.isEmpty(d)) {
                    // Duration is reported in milliseconds.
                    this.duration = Long.valueOf(d);
                }

                String b = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                if (!TextUtils.isEmpty(b)) {
                    this.bitrate = Integer.valueOf(b);
                }

                String r = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                if (!TextUtils.isEmpty(r)) {
                    // Rotation is reported in degrees.
                    this.rotation = Integer.valueOf(r);
                }

                } finally {
                retriever.release();
                }
            }
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDuration() {
        return duration;
    }

    public int getRotation() {
        return rotation;
    }
}
