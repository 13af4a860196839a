package com.taobao.message.kit.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * File helpers of the message kit.
 */
public class FileUtil {

    /**
     * The path of uniqueName in the app's external cache folder while external storage is
     * mounted (or not removable), else in its internal cache folder.
     */
    public static String getDiskCacheDir(Context context, String uniqueName) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath() + File.separator + uniqueName;
    }
}
