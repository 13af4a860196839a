/*
 * Loads a whole file from the app's assets into a byte array by copying it through a buffered
 * stream in 4096-byte chunks into an in-memory buffer. The caller gets null instead of data when
 * the asset cannot be opened or a read fails part way.
 */
package com.taobao.homeai.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {
    public static byte[] readAssetBytes(Context context, String assetPath) {
        // Stays null unless the full read completes, so null is the only failure signal callers
        // see.
        byte[] data = null;
        AssetManager assetManager = context.getAssets();
        try {
            InputStream in = assetManager.open(assetPath);
            if (null != in) {
                BufferedInputStream stream = null;
                try {
                    stream = new BufferedInputStream(in);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = stream.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    data = out.toByteArray();
                } catch (IOException e) {
                    // 读取失败时不返回未读满的数据
                    data = null;
                } finally {
                    // Closing the buffered wrapper also closes the asset stream it wraps; close
                    // errors are ignored so they cannot discard data already read.
                    try {
                        if (null != stream) {
                            stream.close();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }
}
