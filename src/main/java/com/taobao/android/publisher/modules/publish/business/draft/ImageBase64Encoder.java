/*
 * Shrinks an image file and returns it as a Base64 JPEG string. One Options object is shared: a
 * bounds-only pass measures the image and sets a sample size, then a full decode reuses it, so the
 * measuring must come first. The decoded bitmap is compressed to JPEG at full quality and
 * Base64-encoded.
 */
package com.taobao.android.publisher.modules.publish.business.draft;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 压缩图片成指定尺寸，并转成base64
 *
 */
public class ImageBase64Encoder {

    /**
     * 将图片按采样率缩小，再转成base64
     *
     * @param filePath
     * @return encoded image
     */
    public static String encodeToBase64(String filePath) {
        // Stays empty if any step throws.
        String base64 = "";
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = calculateSampleSize(filePath, options);
            Bitmap bit = decodeBitmap(filePath, options);
            base64 = bitmapToBase64(bit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64;
    }


    private static int calculateSampleSize(String sPathName, BitmapFactory.Options options) {
        final int minSide = 100;
        // Fills outWidth/outHeight without loading pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sPathName, options);

        // Zero means bounds were unreadable, and the fallback 100 yields ratio 1.
        int h = options.outHeight == 0 ? 100 : options.outHeight;
        int w = options.outWidth == 0 ? 100 : options.outWidth;

        // Integer ratio of the larger to the smaller of side and 100; 4000x3000 gives 40 and 30.
        int beWidth = Math.max(minSide, w) / Math.min(w, minSide);
        int beHeight = Math.max(minSide, h) / Math.min(h, minSide);

        // Takes 30 here, bringing the shorter side near 100.
        return Math.min(beWidth, beHeight);
    }

    private static Bitmap decodeBitmap(String filePath, BitmapFactory.Options options) {
        // Must be reset, or decoding again returns only bounds.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static String bitmapToBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);//参数100表示最高质量
        byte[] bytes = bos.toByteArray();
        // DEFAULT inserts line breaks into the output.
        bytes = Base64.encode(bytes, Base64.DEFAULT);
        String base64 = null;
        try {
            base64 = new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64;
    }

}
