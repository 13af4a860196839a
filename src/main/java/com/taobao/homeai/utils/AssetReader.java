/*
 * Reads a whole Android asset into a byte array. It opens the asset through the context's
 * AssetManager, wraps it in a buffered stream, and copies it in 4096-byte chunks into an in-memory
 * stream, closing the stream before it returns.
 */
package com.taobao.homeai.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader {

    /**
     * Returns null when the asset cannot be opened or reading throws. The array holds every
     * byte read until the end of the stream.
     */
    public static byte[] readAssetBytes(Context context, String path) {
        AssetManager am = context.getAssets();

        InputStream is = null;
        try {
            is = am.open(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        if (is == null){
            return null;
        }

        BufferedInputStream bis = null;
        byte[] bytes = null;
        try {
            bis = new BufferedInputStream(is);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 only at end of stream, and a chunk may be shorter than 4096, so only
            // the first n bytes of the buffer are written.
            while ((n = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }
            bytes = bos.toByteArray();
        } catch (IOException exception) {
            return null;
        } finally {
            if (bis != null) {
                try {
                    // Closing the buffered wrapper also closes the asset stream. A close failure
                    // is ignored and does not discard bytes already collected.
                    bis.close();
                } catch (Exception exception2) {

                }
            }
        }

        return bytes;
    }
}
