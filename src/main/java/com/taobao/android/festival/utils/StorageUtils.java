/*
 * Finds a directory the app can write to, using isWritable as the test for each candidate and
 * returning null when none passes.
 */
package com.taobao.android.festival.utils;

import android.content.Context;
import android.os.Environment;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;

public class StorageUtils {
    public static transient volatile IpChange $ipChange;

    // Picks the first writable directory: internal files, external files, external cache, internal cache.
    public static File getStorageDir(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (File) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ljava/io/File;", new Object[]{context});
        }
        File filesDir = context.getFilesDir();
        if (!isWritable(filesDir)) {
            // External directories are tried only when the storage state is exactly "mounted";
            // otherwise control goes straight to the internal cache.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                filesDir = context.getExternalFilesDir(null);
                if (isWritable(filesDir)) {
                    return filesDir;
                }
                filesDir = context.getExternalCacheDir();
                if (isWritable(filesDir)) {
                    return filesDir;
                }
            }
            // This is reached when external storage is unmounted or both external candidates
            // failed. Reusing filesDir lets a writable cache directory fall through to the final
            // return.
            filesDir = context.getCacheDir();
            if (!isWritable(filesDir)) {
                return null;
            }
        }
        return filesDir;
    }

    /**
     * A null file, which the external directory getters may return, counts as not writable instead
     * of throwing.
     */
    public static boolean isWritable(File file) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("a.(Ljava/io/File;)Z", new Object[]{file})).booleanValue() : file != null && file.canWrite();
    }
}
