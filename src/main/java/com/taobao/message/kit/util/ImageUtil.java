/*
 * Bitmap and image-file helpers. getOrientation turns a file's EXIF orientation into a rotation in
 * degrees, and getScaledBitmap resizes a bitmap to exact dimensions. writeExif copies EXIF tags
 * from one existing file into another through saveExif. getMimeType maps a decoded MIME type to a
 * short extension. Failures come back as 0, null or false, except in saveExif, which lets its
 * exceptions reach writeExif.
 */
package com.taobao.message.kit.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

public class ImageUtil {

    public static transient volatile IpChange $ipChange;

    public static int getOrientation(String filepath) {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getOrientation.(Ljava/lang/String;)I", new Object[]{filepath})).intValue();
        }
        // Null or empty paths and unreadable files keep the result at 0.
        int degree = 0;
        if (!TextUtils.isEmpty(filepath)) {
            try {
                ExifInterface ei = new ExifInterface(filepath);
                int exifOrientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED);
                // Only the three pure rotations map to degrees, e.g. ORIENTATION_ROTATE_90 gives
                // 90; flips, transposes, normal and undefined all give 0.
                switch (exifOrientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    degree = 0;
                    break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return degree;
    }

    public static Bitmap getScaledBitmap(Bitmap bitmap, int width, int height) {
        if (null != $ipChange) {
            return (Bitmap) $ipChange.ipc$dispatch("getScaledBitmap.(Landroid/graphics/Bitmap;II)Landroid/graphics/Bitmap;", new Object[]{bitmap, width, height});
        }
        // Zero dimensions return null here. Negative ones reach createScaledBitmap, whose
        // exception is caught below and also yields null.
        if (null == bitmap || 0 == width || 0 == height) {
            return null;
        }

        Bitmap mNewBitmap;
        try {
            // When the size already matches, the input instance itself is returned, so callers
            // must not recycle it as if it were a separate copy. A 200x100 bitmap asked for at
            // 100x50 instead gets a new, filtered bitmap.
            if (bitmap.getHeight() == height && bitmap.getWidth() == width) {
                mNewBitmap = bitmap;
            } else {
                mNewBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
        } catch (Exception exception) {
            return null;
        }

        return mNewBitmap;
    }

    /**
     * 保存图片的EXIF信息
     */
    public static boolean writeExif(String fromFile,String toFile) {
        if (null != $ipChange) {
            return (boolean) $ipChange.ipc$dispatch("writeExif.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{fromFile, toFile});
        }
        File f = new File(fromFile);
        File f1 = new File(toFile);
        // Both files must already exist. The image in toFile is kept and only its EXIF attributes
        // are rewritten.
        if (!f.exists()||!f1.exists())
            return false;
        try {
            saveExif(fromFile, toFile);
        } catch (Throwable throwable){
            throwable.printStackTrace();
            return false;
        }
        return true;
    }

    public static void saveExif(String fromFile, String toFile) throws Exception {
        ExifInterface fromExif = new ExifInterface(fromFile);
        ExifInterface toExif = new ExifInterface(toFile);

        // Reflection over ExifInterface's public fields means the copied tags follow the
        // platform's ExifInterface; only fields whose names start with TAG are used.
        Field[] fields = ExifInterface.class.getFields();

        for (int i = 0; i < fields.length; i++) {
            String fieldName = fields[i].getName();
            if(!TextUtils.isEmpty(fieldName) && fieldName.startsWith("TAG")){
                // The TAG constants are static, so the object passed to get is ignored, and the
                // field's value is the tag-name string used as the attribute key.
                String filedTagDef = fields[i].get(ExifInterface.class).toString();
                String attribute = fromExif.getAttribute(filedTagDef);
                // Tags missing from the source are skipped, so any existing values for them in
                // toExif stay unchanged.
                if (attribute != null) {
                    toExif.setAttribute(filedTagDef, attribute);
                }
            }
        }
        // Writes the collected attributes back into toFile. An exception here propagates to
        // writeExif, which then returns false.
        toExif.saveAttributes();
    }

    public static String getMimeType(BitmapFactory.Options options) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getMimeType.(Landroid/graphics/BitmapFactory$Options;)Ljava/lang/String;", new Object[]{options});
        }
        if (null == options) {
            return "jpg";
        }
        if (TextUtils.isEmpty(options.outMimeType)) {
            return "jpg";
        }
        // gif is checked before png, so a type containing both substrings gives gif. For example,
        // image/png gives png, and image/webp falls through to jpg.
        if (options.outMimeType.contains("gif") || options.outMimeType.contains("GIF")) {
            return "gif";
        }

        if (options.outMimeType.contains("png") || options.outMimeType.contains("PNG")) {
            return "png";
        }

        return "jpg";
    }
}
