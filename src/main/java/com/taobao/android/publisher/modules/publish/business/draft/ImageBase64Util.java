/*
 * Turns an image file into a Base64 JPEG string through two decodes: a bounds-only pass picks a
 * sample factor, then a full decode uses it. The bitmap is then compressed at quality 100 and
 * encoded, and any failure along the way gives an empty string.
 */
package com.taobao.android.publisher.modules.publish.business.draft;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageBase64Util {

    public static String toBase64Thumbnail(String imagePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // calculateInSampleSize leaves inJustDecodeBounds set to true and decodeScaled resets
            // it, so the two must run in this order on the same options object.
            options.inSampleSize = calculateInSampleSize(imagePath, options);
            Bitmap bitmap = decodeScaled(imagePath, options);
            return bitmapToBase64(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static int calculateInSampleSize(String path, BitmapFactory.Options options) {
        // 第1次解码：使用inJustDecodeBounds=true来解析宽高
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int height = options.outHeight == 0 ? 100 : options.outHeight; //if read not right
        int width = options.outWidth == 0 ? 100 : options.outWidth;
        // Each side is turned into its ratio to 100 and the smaller ratio is used, so a 400x300
        // image gives 400/100=4 and 300/100=3, which yields 3; a zero size from an unreadable file
        // becomes 100 and gives 1.
        return Math.min(Math.max(100, width) / Math.min(width, 100),
                Math.max(100, height) / Math.min(height, 100));
    }

    private static Bitmap decodeScaled(String path, BitmapFactory.Options options) {
        // 第2次解码：使用inSampleSize来设置缩放比例
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = Base64.encode(baos.toByteArray(), Base64.DEFAULT);
        try {
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
