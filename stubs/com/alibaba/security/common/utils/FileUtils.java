// Stand-in for the security SDK's file helper (com.alibaba.security.common.utils.FileUtils): an asset's bytes (null when it can't be read), whether a file exists, a new empty file.
package com.alibaba.security.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

public class FileUtils {
    public static byte[] getAssetsData(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isExist(String path) {
        return new File(path).exists();
    }

    public static boolean create(String path) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        return file.createNewFile();
    }
}
