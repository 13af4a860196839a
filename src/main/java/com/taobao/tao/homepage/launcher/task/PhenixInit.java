/*
 * Adds two hooks to the image library's shared instance: a decode step that turns bitmaps upright
 * from their EXIF orientation, and a transform step that draws a text watermark. init registers
 * the decode hook; initWaterMark registers the transform hook. Both hooks look up the image URI
 * first and take opposite branches on the result: rotation happens only when the lookup is
 * non-null with a() true, and watermarking happens only otherwise. The watermark maker is held in
 * a static field that initWaterMark fills before it registers its hook.
 */
package com.taobao.tao.homepage.launcher.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.taobao.android.cmykit.watermark.TextWaterMarkMaker;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.ResourceConfig;
import com.taobao.phenix.request.ImageRequest;
import com.taobao.phenix.request.d;

import java.io.IOException;
import java.io.Serializable;

import app.media.BitmapProcessor.BitmapCreator;
import app.media.BitmapTransformer;

@Keep
public class PhenixInit implements Serializable {

    /**
     * Assigned in initWaterMarkMaker before the transform hook is registered, so the hook never
     * runs before the field is set.
     */
    private static TextWaterMarkMaker sTextWaterMarkMaker;

    public static void init() {

        com.taobao.phenix.intf.b.g().a(new com.taobao.phenix.decode.BitmapDecoder() {
            @Override
            public Bitmap decode(String imageUri, Bitmap bitmap) {
                d peekCached = d.c(imageUri);
                if (peekCached != null && peekCached.a()) {
                    try {
                        // The lookup's g field is read as a file path; a degree of 0 returns the
                        // decoded bitmap unchanged.
                        int degree = readExifInterface(peekCached.g);
                        if (degree != 0) {
                            Matrix mat = new Matrix();
                            mat.reset();
                            mat.setRotate(degree);
                            // Returns a new rotated bitmap; with 90 degrees a 400x300 source
                            // becomes 300x400, and filtering smooths the resampled pixels.
                            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
                        }
                    } catch (OutOfMemoryError e) {
                        // If the rotated copy can't be allocated, control falls through and the
                        // unrotated bitmap is returned.
                        e.printStackTrace();
                    }
                }
                return bitmap;
            }
        });
    }

    /**
     * Watermarks are drawn only when R.bool.water_mark_enable is true.
     * @param context
     */
    public static void initWaterMark(Context context) {
        initWaterMarkMaker(context);

        com.taobao.phenix.intf.b.g().a(new BitmapTransformer() {
            @Override
            public Bitmap transform(@NonNull final String originalUrl, @NonNull BitmapCreator core, @NonNull Bitmap bitmap, ImageRequest context) {
                d peekCached = d.c(originalUrl);
                // The bitmap is drawn on in place and the same instance is returned.
                if (peekCached == null || !peekCached.a()) {
                    drawWaterMarkIfNeed(originalUrl, bitmap);
                }
                return bitmap;
            }
        });
    }

    /**
     * Maps EXIF orientation to clockwise degrees (90, 180 or 270); any other value, a missing tag
     * (read as normal), or an unreadable file yields 0.
     */
    private static int readExifInterface(String imgPath) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(imgPath);
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch(ori) {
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

        return degree;
    }

    private static void initWaterMarkMaker(Context context) {
        sTextWaterMarkMaker = TextWaterMarkMaker.getInstance();
        sTextWaterMarkMaker.init();
    }

    private static void drawWaterMarkIfNeed(String url, Bitmap bitmap) {
        // The resource flag is read on every transform, so it is not cached here.
        if (ResourceConfig.getBooleanRes(R.bool.water_mark_enable)) {
            sTextWaterMarkMaker.drawWaterMarkToBitmap(url, bitmap);
        }
    }

}
