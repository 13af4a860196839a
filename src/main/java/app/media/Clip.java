package app.media;

import android.net.Uri;

import java.io.File;

/**
 * One video to trim and crop (ClipExporter): its source, the kept range in ms, the crop rectangle,
 * the output size (0 when it keeps the crop's size) and where the result goes.
 */
public class Clip {
    public Uri uri;
    public long startTime;
    public long endTime;
    public int left;
    public int top;
    public int width;
    public int height;
    public int outputWidth;
    public int outputHeight;
    public File outputPath;
    /**
     * The clip's place in the project, and its source's display size and rotation (the clip
     * screen sets them).
     */
    public int index;
    public int displayWidth;
    public int displayHeight;
    public int rotation;

    public Clip(Uri uri, long startTime, long endTime) {
        this.uri = uri;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
