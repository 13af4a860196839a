package com.taobao.tools.feedback.screenshot;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The last screenshot taken for a feedback: the picture and the file it was written to (in the
 * app's cache folder), which the bug upload sends.
 */
public class ScreenshotCache {
    public static final String FILE_NAME = "screenshot_feedback.png";

    private static Bitmap bitmap;
    private static String filePath;

    public static synchronized void save(Context context, Bitmap shot) {
        bitmap = shot;
        File file = new File(context.getCacheDir(), FILE_NAME);
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            filePath = file.getAbsolutePath();
        } catch (IOException e) {
            filePath = null;
        }
    }

    public static synchronized void clear() {
        bitmap = null;
        filePath = null;
    }

    public static synchronized Bitmap getBitmap() {
        return bitmap;
    }

    public static synchronized String getFilePath() {
        return filePath;
    }

    public static String getScreenshotPath() {
        return getFilePath();
    }
}
