/*
 * Converts BGRA pixel bytes into an ARGB_8888 Bitmap and writes a Bitmap to disk as a PNG. The two
 * methods share no state, and AndroidPlatformUtils chains them: createBitmapByBgraData builds the
 * bitmap, then writeBitmapToPng compresses it to the path. Each method first reads $ipChange; when
 * it is set, the method passes its arguments to ipc$dispatch instead of running its own body.
 */
package com.alibaba.marvel.utils;

import android.graphics.Bitmap;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class ImageUtils {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "ImageUtils";

    public static Bitmap createBitmapByBgraData(byte[] data, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // BGRA bytes read as little-endian ints give ARGB pixels
            IntBuffer asIntBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
            // Each int takes 4 bytes, and any trailing 1 to 3 bytes are dropped, so an 18-byte
            // array yields 4 pixels.
            int[] pixels = new int[asIntBuffer.remaining()];
            asIntBuffer.get(pixels);
            // createBitmap needs at least width*height ints, so a 2x2 image needs 4 ints, which is
            // 16 bytes of input.
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        }
        return (Bitmap) ipChange.ipc$dispatch("createBitmapByBgraData.([BII)Landroid/graphics/Bitmap;", new Object[]{data, new Integer(width), new Integer(height)});
    }

    public static void writeBitmapToPng(Bitmap bitmap, String path, int quality) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            FileOutputStream fileOutputStream = null;
            try {
                // If the path cannot be opened, the error is only logged and the method returns
                // normally without writing a file.
                fileOutputStream = new FileOutputStream(path);
                bitmap.compress(Bitmap.CompressFormat.PNG, quality, fileOutputStream);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.e("ImageUtils", "writeBitmapToPng: ", e);
            } finally {
                // The stream is null only when opening failed, so flush and close run only after
                // compress was attempted.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (IOException e) {
                        Log.e("ImageUtils", "writeBitmapToPng: ", e);
                        e.printStackTrace();
                    }
                }
            }
        } else {
            ipChange.ipc$dispatch("writeBitmapToPng.(Landroid/graphics/Bitmap;Ljava/lang/String;I)V", new Object[]{bitmap, path, new Integer(quality)});
        }
    }
}
