/*
 * Static helpers: deleting a GL texture, decoding a bitmap from assets or the file system with
 * optional EXIF rotation, re-encoding bytes between charsets, and saving a bitmap as PNG. Most
 * failures are logged or printed and turned into a null result or a quiet return instead of being
 * thrown.
 */
package com.taobao.android.librace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.opengl.GLES20;
import android.os.Build;
import android.support.annotation.Keep;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class RaceUtil {
    public static String TAG = "RaceUtil";


    /**
     * The id is wrapped in a one-element array because glDeleteTextures takes a list; the call
     * must run on a thread whose GL context owns the texture.
     */
    public static void deleteTexture(int id){
        GLES20.glDeleteTextures(1, new int[]{id}, 0);
    }


    @Keep
    public static Bitmap createBitmapByPath(Context context, String path, boolean isPreMultipilied, boolean adaptOrientation, int degreeHint) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        int rotation = 0;
        // inPremultiplied exists only from API 19, so older devices keep the decoder default.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            opt.inPremultiplied = isPreMultipilied;
        }
        Bitmap bitmap;
        if (!path.startsWith("/")) {
            InputStream is = null;
            try {
                is = context.getAssets().open(path);
                bitmap = BitmapFactory.decodeStream(is, null, opt);
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            bitmap = BitmapFactory.decodeFile(path, opt);
        }

        // Orientation is read only when adaptOrientation is set and the name does not end in .png
        // or .PNG; only the extension is tested.
        boolean isPng = path.endsWith(".png") || path.endsWith(".PNG");
        if (!isPng && adaptOrientation) {
            //rotate
            ExifInterface exifInterface = null;
            try {
                if (!path.startsWith("/")) {
                    // The stream constructor of ExifInterface needs API 24, so below that, asset
                    // images keep orientation 0 and are not rotated.
                    if (android.os.Build.VERSION.SDK_INT >= 24) {
                        InputStream exifIs = context.getAssets().open(path);
                        try {
                            exifInterface = new ExifInterface(exifIs);
                        } finally {
                            exifIs.close();
                        }
                    }
                } else {
                    exifInterface = new ExifInterface(path);
                }
                int orientation = 0;
                if (exifInterface != null) {
                    orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                }
                // Only the three plain rotations are handled; normal, mirrored and transposed
                // orientations fall through and leave rotation at 0, as does an IOException while
                // reading EXIF.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotation = 270;
                        break;
                }
            } catch (IOException e) {
            }

        }

        if (rotation != 0 && bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            Matrix m = new Matrix();
            // Rotating about the centre and letting createBitmap fit the bounds swaps the size for
            // 90 and 270, so 4000x3000 becomes 3000x4000.
            m.setRotate(rotation, w / 2, h / 2);
            Bitmap newbitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, m, false);
            // The source is recycled once the rotated copy exists, so only the returned bitmap
            // stays usable.
            bitmap.recycle();
            bitmap = newbitmap;
            String srot = "rotate = " + rotation;
        }

        return bitmap;
    }


    @Keep
    public static byte[] conversionEncoding(byte[] src, String src_cs, String to_cs) {
        String s = null;
        try {
            s = new String(src, src_cs);
            byte[] dst = s.getBytes(to_cs);
            return dst;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }


    @Keep
    public static void writeBitmapToPng(Bitmap bmp, String out) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            // PNG is lossless, so compress ignores the quality argument of 0.
            bmp.compress(Bitmap.CompressFormat.PNG, 0, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, "writeBitmapToPng: ", e);
        } finally {
            if (fos != null) {
                try {
                    // Flush and close run in finally, whether or not compress succeeds; errors
                    // here are only logged.
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    Log.e(TAG, "writeBitmapToPng: ", e);
                    e.printStackTrace();
                }
            }
        }
    }
}
