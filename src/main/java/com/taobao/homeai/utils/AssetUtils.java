package com.taobao.homeai.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetUtils {
    public static byte[] readAssetBytes(Context context, String assetPath) {
        // Returns null when the asset cannot be opened or when reading throws. An empty asset
        // gives a zero-length array.
        byte[] data = null;
        AssetManager assetManager = context.getAssets();
        try {
            InputStream in = assetManager.open(assetPath);
            if (null != in) {
                BufferedInputStream stream = null;
                try {
                    stream = new BufferedInputStream(in);
                    data = new byte[stream.available()];
                    stream.read(data);
                } catch (IOException e) {
                    // 读取失败时不返回未读满的数据
                    data = null;
                } finally {
                    // Closing the buffered wrapper also closes in. Close errors are ignored
                    // because data has already been read.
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
