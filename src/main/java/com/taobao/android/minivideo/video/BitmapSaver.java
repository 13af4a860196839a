/*
 * Writes a bitmap as a JPEG file into a given directory and returns its absolute path. Any
 * failure, including a null bitmap, returns an empty string instead of throwing.
 */
package com.taobao.android.minivideo.video;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {

    public static final String POSTFIX = ".jpeg";

    /**
     * 将bitmap转化为路径
     */
    public static String saveBitmap(Bitmap bitmap, String directory, String fileName) {
        if (bitmap==null){
            return "";
        }
        File dir = new File(directory);
        if (!dir.exists()){
            // mkdir creates only the last path element, so the parent of the directory must
            // already exist.
            dir.mkdir();
        }
        File fullPath = new File(dir,fileName);
        FileOutputStream fOut;
        try {
            fOut = new FileOutputStream(fullPath);
            // Quality is 80 on the 0–100 scale; compress returns false when encoding fails, and
            // this is checked only after the stream is closed.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
            fOut.flush();
            fOut.close();
            if (!written) {
                return "";
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        // The path is returned only when the write succeeded.
        return fullPath.getAbsolutePath();
    }
}
