package com.taobao.message.kit.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Compressed copies of the pictures a user sends: the picture scaled down so that its longer side
 * is at most 1280 pixels (kept at its size when asked to) and written as a JPEG.
 */
public class ThumbnailUtils {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Writes the compressed copy of srcPath to destPath.
     *
     * @param options   the picture's bounds, already read (inJustDecodeBounds)
     * @param keepSize  whether the copy keeps the picture's size
     * @return destPath, or srcPath when the picture could not be read or written
     */
    public static String getThumailFile(String srcPath, String destPath, BitmapFactory.Options options, boolean keepSize) {
        int sample = 1;
        if (!keepSize && options != null) {
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, decode);
        if (bitmap == null) {
            return srcPath;
        }
        try (OutputStream out = new FileOutputStream(destPath)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out) ? destPath : srcPath;
        } catch (Exception e) {
            MessageLog.e("ThumbnailUtils", e, new Object[0]);
            return srcPath;
        } finally {
            bitmap.recycle();
        }
    }
}
