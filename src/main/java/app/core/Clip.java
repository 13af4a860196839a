package app.core;

import android.net.Uri;

import java.io.File;

/**
 * One video to trim and crop (ClipRenderer): its source, the kept range in ms, the crop rectangle,
 * the output size (0 when it keeps the crop's size) and the output file.
 */
public class Clip {
    public Uri uri;
    public long startMs;
    public long endMs;
    public int x;
    public int y;
    public int width;
    public int height;
    public int outWidth;
    public int outHeight;
    public File outputFile;
}
